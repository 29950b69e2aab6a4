// Stand-in for the support library's RecyclerView (shortened names a_2 = Adapter, w = ViewHolder):
// a small working list view built on the framework, a vertical ScrollView holding one row per
// adapter position.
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

    public abstract static class a_2<VH extends w> {

        private final List<RecyclerView> views = new ArrayList<>();

        public abstract int a();

        public int a(int position) {
            return 0;
        }

        public abstract VH a(ViewGroup parent, int viewType);

        public abstract void a(VH holder, int position);

        public void a(VH holder) {
        }

        public void c() {
            for (RecyclerView view : views) {
                view.redraw();
            }
        }

        public void notifyDataSetChanged() {
            c();
        }
    }

    public abstract static class w {

        public final View a;
        public final View itemView;
        private int viewType;

        public w(View itemView) {
            this.a = itemView;
            this.itemView = itemView;
        }

        public int h() {
            return viewType;
        }
    }

    private final LinearLayout rows;
    private final List<w> holders = new ArrayList<>();
    private a_2 adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setAdapter(a_2<?> adapter) {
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

    public a_2 getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private void recycle() {
        for (w holder : holders) {
            adapter.a(holder);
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
        for (int i = 0; i < adapter.a(); i++) {
            int viewType = adapter.a(i);
            w holder = adapter.a(rows, viewType);
            holder.viewType = viewType;
            adapter.a(holder, i);
            holders.add(holder);
            rows.addView(holder.a);
        }
    }
}
