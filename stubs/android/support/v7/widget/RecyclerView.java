// Stand-in for the support library's RecyclerView, with its Adapter and ViewHolder: a small
// working list view built on the framework, a vertical ScrollView holding one row per adapter
// position.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<RecyclerView> views = new ArrayList<>();

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.redraw();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        private int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ignored here, so rows show even without a manager; the library lays out nothing until one is
     * set.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        recycle();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        redraw();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private void recycle() {
        for (ViewHolder holder : holders) {
            adapter.onViewRecycled(holder);
        }
        holders.clear();
        rows.removeAllViews();
    }

    @SuppressWarnings("unchecked")
    private void redraw() {
        recycle();
        if (adapter == null) {
            return;
        }
        // Every position gets its own new holder and row, none reused; the library binds only the
        // rows on screen and reuses holders.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int viewType = adapter.getItemViewType(i);
            ViewHolder holder = adapter.onCreateViewHolder(rows, viewType);
            holder.viewType = viewType;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            rows.addView(holder.itemView);
        }
    }
}
