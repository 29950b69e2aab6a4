// Stand-in for the support library's SortedList (shortened name c): a list kept in the callback's
// order, where an item the callback calls the same replaces the one already held.
package android.support.v7.f;

import android.support.v7.widget.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class c<T> {

    private final List<T> items = new ArrayList<>();
    private final a_2<T> callback;

    public c(Class<T> itemClass, a_2<T> callback) {
        this.callback = callback;
    }

    public int a() {
        return items.size();
    }

    public T b(int index) {
        return items.get(index);
    }

    public boolean a(T item) {
        int index = indexOfSame(item);
        if (index < 0) {
            return false;
        }
        a(index);
        return true;
    }

    public T a(int index) {
        T removed = items.remove(index);
        callback.c();
        return removed;
    }

    public void a(List<T> newItems) {
        for (T item : newItems) {
            int same = indexOfSame(item);
            if (same >= 0) {
                items.remove(same);
            }
            int at = 0;
            while (at < items.size() && callback.compare(items.get(at), item) <= 0) {
                at++;
            }
            items.add(at, item);
        }
        callback.c();
    }

    private int indexOfSame(T item) {
        for (int i = 0; i < items.size(); i++) {
            if (callback.b(items.get(i), item)) {
                return i;
            }
        }
        return -1;
    }
}
