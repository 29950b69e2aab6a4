// Stand-in for the support library's SortedListAdapterCallback: the sorted list's order and
// sameness rules, and the adapter its changes redraw.
package android.support.v7.widget.util;

import android.support.v7.widget.RecyclerView;

public abstract class SortedListAdapterCallback<T> {

    private final RecyclerView.Adapter<?> adapter;

    public SortedListAdapterCallback(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public abstract int compare(T item1, T item2);

    public abstract boolean areContentsTheSame(T oldItem, T newItem);

    public abstract boolean areItemsTheSame(T item1, T item2);

    /** Redraws the adapter's lists after the sorted list changed. */
    public void onChanged(int position, int count) {
        // Position and count are ignored; the library notifies only that range of items.
        adapter.notifyDataSetChanged();
    }
}
