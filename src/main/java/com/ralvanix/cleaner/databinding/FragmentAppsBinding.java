/*
 * Binding for the apps page: a swipe-to-refresh list and an empty-state text under a FrameLayout
 * root. The constructor has mapBindings walk the inflated tree once and fill a four-slot array.
 * The public fields are those slots cast to their types. The layout binds no variables, so a
 * rebind only clears the dirty flags.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FragmentAppsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    /**
     * Starts as all ones, meaning everything is dirty. invalidateAll sets 1, executeBindings sets
     * 0, and hasPendingBindings reports any non-zero value.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;

    static {
        // 4 slots: 0 is the root, 1 the refresh layout, 2 the list and 3 the empty text.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.srl_apps, 1);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.rlv_apps, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_apps_empty, 3);
    }

    public FragmentAppsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.emptyView = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag the root carried for mapBindings; setRootTag then links the root view
        // back to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

}
