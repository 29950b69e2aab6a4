/*
 * Binds a header layout that holds only a LinearLayout root and the shared title include.
 * mapBindings fills a 2-slot array: the root in 0 and the ToolsTitleBinding in 1. The constructor
 * wires the title as a contained binding and invalidates itself. Each pass clears the flags and
 * flushes the title binding.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ToolsHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ToolsTitleBinding toolsTitle;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Two slots are enough: the root and the title include, with no other views looked up.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // A null id table means mapBindings fills no slots by view id, only the root and the
        // include.
        sViewsWithIds = null;
        sIncludes.setIncludes(0, new String[]{"view_tools_title"},
                new int[]{1}, new int[]{com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.layout.view_tools_title});
    }

    public ToolsHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The 2 here must match the IncludedLayouts size above.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.toolsTitle = (ToolsTitleBinding) bindings[1];
        // As a contained binding, the title's rebind requests go through this binding.
        setContainedBinding(this.toolsTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with flags 2 and a pass scheduled.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and zeroed under the lock shared with invalidateAll and
            // hasPendingBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The header binds no expressions, so the pass only flushes the title binding.
        executeBindingsOn(toolsTitle);
    }

    /**
     * Reports pending work while this binding's flags are non-zero or
     * toolsTitle.hasPendingBindings() returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolsTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Every call sets the flags to 2 and cascades to the title before scheduling the
            // rebind.
            mDirtyFlags = 2;
        }
        toolsTitle.invalidateAll();
        requestRebind();
    }

}
