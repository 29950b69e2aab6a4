/*
 * Binds a history screen whose root is a ConstraintLayout holding the shared title include, an
 * empty-state layout and an ApListRecyclerView. mapBindings fills a 4-slot array (root 0, title 1,
 * empty layout 2, list 3), and the constructor casts those slots into fields. invalidateAll
 * schedules a pass whose only work is flushing the title binding. hasPendingBindings checks both
 * bindings.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvanix.cleaner.view.ApListRecyclerView;

public class HistoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout listEmpty;
    public final ToolsTitleBinding toolsTitle;
    public final ApListRecyclerView recyclerHistory;
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        // Four slots: root, title include and two id-mapped views, matching the 4 passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sViewsWithIds = new SparseIntArray();
        sIncludes.setIncludes(0, new String[]{"view_tools_title"},
                new int[]{1}, new int[]{com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.layout.view_tools_title});
        // lv_empty is slot 2 and recyclerview_history slot 3; the constructor casts the same
        // indexes.
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.lv_empty, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.recyclerview_history, 3);
    }

    public HistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.listEmpty = (LinearLayout) bindings[2];
        this.toolsTitle = (ToolsTitleBinding) bindings[1];
        setContainedBinding(this.toolsTitle);
        // The root is cast to ConstraintLayout, so the layout's root element must be one.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerHistory = (ApListRecyclerView) bindings[3];
        setRootTag(root);
        // Leaves the flags at 2 and posts the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and zeroed under the lock that invalidateAll also takes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the included title binding has work to run here.
        executeBindingsOn(toolsTitle);
    }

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
            // Sets the flags to 2, cascades to the title binding, then requests the rebind.
            mDirtyFlags = 2;
        }
        toolsTitle.invalidateAll();
        requestRebind();
    }

}
