// Stand-in for the support library's SortedListAdapterCallback under its long names, built on the
// short-named stand-in android.support.v7.widget.a.a_2.
package android.support.v7.widget.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.a.a_2;

public abstract class SortedListAdapterCallback<T> extends a_2<T> {

    public SortedListAdapterCallback(RecyclerView.Adapter<?> adapter) {
        super(adapter);
    }

    public abstract boolean areContentsTheSame(T oldItem, T newItem);

    public abstract boolean areItemsTheSame(T item1, T item2);

    @Override
    public boolean a(T oldItem, T newItem) {
        return areContentsTheSame(oldItem, newItem);
    }

    @Override
    public boolean b(T oldItem, T newItem) {
        return areItemsTheSame(oldItem, newItem);
    }
}
