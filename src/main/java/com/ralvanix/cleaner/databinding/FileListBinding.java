/*
 * Binds a file list screen: the shared title include, a SwipeRefreshLayout, an empty-state image
 * and a RecyclerView. mapBindings fills a 5-slot array, with root in 0 and the title binding in 1,
 * and the constructor casts each slot into a field. invalidateAll makes the first frame flush the
 * title binding. hasPendingBindings reports this binding's flags or the title's pending work.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FileListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imageEmpty;
    public final ToolsTitleBinding toolsTitle;
    public final RecyclerView listFiles;
    public final SwipeRefreshLayout layoutRefresh;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Five slots: root, title include, refresh layout, empty image and list; the count matches
        // the 5 given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sViewsWithIds = new SparseIntArray();
        sIncludes.setIncludes(0, new String[]{"view_tools_title"},
                new int[]{1}, new int[]{com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.layout.view_tools_title});
        // srl_refresh is slot 2, im_empty 3 and rlv_files 4, the indexes the constructor casts.
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.srl_refresh, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.im_empty, 3);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.rlv_files, 4);
    }

    public FileListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageEmpty = (ImageView) bindings[3];
        this.toolsTitle = (ToolsTitleBinding) bindings[1];
        // The title is contained, so its rebinds go through this binding.
        setContainedBinding(this.toolsTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listFiles = (RecyclerView) bindings[4];
        this.layoutRefresh = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        // Flags are 2 after this, with a pass scheduled for the next frame.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock shared with invalidateAll makes the read and reset of the flags one step.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The list binds no expressions, so a pass only flushes the title binding.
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
            // Sets the flags to 2, invalidates the title binding, then schedules the rebind.
            mDirtyFlags = 2;
        }
        toolsTitle.invalidateAll();
        requestRebind();
    }

}
