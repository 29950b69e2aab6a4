// Stand-in for the support library's SortedList under its long names, built on the short-named
// stand-in android.support.v7.f.c.
package android.support.v7.util;

import android.support.v7.f.c;
import android.support.v7.widget.util.SortedListAdapterCallback;

import java.util.List;

public class SortedList<T> extends c<T> {

    public SortedList(Class<T> itemClass, SortedListAdapterCallback<T> callback) {
        super(itemClass, callback);
    }

    public void addAll(List<T> items) {
        a(items);
    }

    public int size() {
        return a();
    }

    public T removeItemAt(int index) {
        return a(index);
    }

    public void clear() {
        while (size() > 0) {
            removeItemAt(size() - 1);
        }
    }
}
