// Stand-in for the support library's SortedList: a list kept in the callback's order, where an
// item the callback calls the same replaces the one already held.
package android.support.v7.util;

import android.support.v7.widget.util.SortedListAdapterCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SortedList<T> {

    private final List<T> items = new ArrayList<>();
    private final SortedListAdapterCallback<T> callback;

    public SortedList(Class<T> itemClass, SortedListAdapterCallback<T> callback) {
        this.callback = callback;
    }

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public boolean remove(T item) {
        int index = indexOfSame(item);
        if (index < 0) {
            return false;
        }
        removeItemAt(index);
        return true;
    }

    public T removeItemAt(int index) {
        T removed = items.remove(index);
        // Every change is reported as a change of the whole list; the library reports exact
        // positions through onInserted, onRemoved, onMoved and onChanged.
        callback.onChanged(0, items.size());
        return removed;
    }

    public void addAll(Collection<T> newItems) {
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
        callback.onChanged(0, items.size());
    }

    public void clear() {
        while (size() > 0) {
            removeItemAt(size() - 1);
        }
    }

    private int indexOfSame(T item) {
        for (int i = 0; i < items.size(); i++) {
            if (callback.areItemsTheSame(items.get(i), item)) {
                return i;
            }
        }
        return -1;
    }
}
