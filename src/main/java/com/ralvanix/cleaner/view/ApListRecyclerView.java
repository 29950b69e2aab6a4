/*
 * A RecyclerView that swaps its visibility with a separate empty view, according to the adapter it
 * is given.
 */
package com.ralvanix.cleaner.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A list that shows its empty view instead of itself while its adapter has no rows.
 */
public class ApListRecyclerView extends RecyclerView {
    private View emptyView;

    public ApListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // setEmptyView must come before setAdapter, since emptyView is used here. The swap happens
        // only when an adapter is set, not when its items change later.
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
