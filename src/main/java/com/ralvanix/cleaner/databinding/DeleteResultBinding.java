/*
 * Binds the deletion result screen: the shared title include, a total-deleted counter, a time text
 * and a log text inside a scroll view. mapBindings fills a 6-slot array, with root in 0 and the
 * title binding in 1, and the constructor casts the rest into fields. invalidateAll schedules the
 * first pass, whose only work is flushing the contained title binding. hasPendingBindings reports
 * work in either binding.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class DeleteResultBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ToolsTitleBinding toolsTitle;
    public final ScrollView scrollLog;
    public final TextView textLog;
    public final TextView textTime;
    public final TextView textTotalDeleted;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Six slots: root, title include and four id-mapped views, matching the 6 passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sViewsWithIds = new SparseIntArray();
        sIncludes.setIncludes(0, new String[]{"view_tools_title"},
                new int[]{1}, new int[]{com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.layout.view_tools_title});
        // tv_total_deleted is slot 2 and tv_log slot 5; the constructor reads the same indexes.
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_total_deleted, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_time, 3);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.sv_log, 4);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_log, 5);
    }

    public DeleteResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolsTitle = (ToolsTitleBinding) bindings[1];
        // Contained, so the title binding's rebind requests pass through this binding.
        setContainedBinding(this.toolsTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollLog = (ScrollView) bindings[4];
        this.textLog = (TextView) bindings[5];
        this.textTime = (TextView) bindings[3];
        this.textTotalDeleted = (TextView) bindings[2];
        setRootTag(root);
        // After this the flags are 2 and hasPendingBindings returns true until the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed in one locked step shared with invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no expressions of its own, the pass just runs the title binding's pending work.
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
            // Each call sets the flags to 2 and invalidates the title before posting a rebind.
            mDirtyFlags = 2;
        }
        toolsTitle.invalidateAll();
        requestRebind();
    }

}
