/*
 * Binding for a layout whose root is itself a Toolbar, exposed as the toolbar field. With no id
 * map, mapBindings needs only one slot, the root. The binding has no variables, so rebinding only
 * resets the dirty flags.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

public class ToolsTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1L;

    static {
        // One slot: the Toolbar is the layout's root.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ToolsTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[0];
        // Drops the tag mapBindings used to find the root; setRootTag then ties the view to this
        // binding.
        this.toolbar.setTag(null);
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

    /**
     * Any non-zero flag keeps hasPendingBindings true until executeBindings runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

}
