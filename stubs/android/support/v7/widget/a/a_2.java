// Stand-in for the support library's SortedListAdapterCallback (shortened name a_2): the sorted
// list's order and sameness rules, and the adapter its changes redraw.
package android.support.v7.widget.a;

import android.support.v7.widget.RecyclerView;

public abstract class a_2<T> {

    private final RecyclerView.Adapter<?> adapter;

    public a_2(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public abstract int compare(T item1, T item2);

    /** The two items show the same contents. */
    public abstract boolean a(T oldItem, T newItem);

    /** The two items are the same item. */
    public abstract boolean b(T oldItem, T newItem);

    /** Redraws the adapter's lists after the sorted list changed. */
    public void c() {
        adapter.notifyDataSetChanged();
    }
}
