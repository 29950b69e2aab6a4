/*
 * Binds the views of a deletion progress screen: the shared title, a progress bar, a scrolling log
 * text, counters and a details card with its button. mapBindings fills a 9-slot array from the
 * static tables, with root in 0 and the title binding in 1. The constructor casts each slot into a
 * field and invalidates itself. Each later pass clears the flags and runs the title binding's
 * pending bindings, and hasPendingBindings checks this binding first, then the title.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class DeleteLogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button buttonViewDetails;
    public final CardView cardViewDetails;
    public final ToolsTitleBinding toolsTitle;
    public final ProgressBar progressLoading;
    public final ScrollView scrollLog;
    public final TextView textLog;
    public final TextView textNowView;
    public final TextView textTotalDeleted;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Nine slots: root, title include and seven id-mapped views; the 9 passed to mapBindings
        // must agree.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sViewsWithIds = new SparseIntArray();
        sIncludes.setIncludes(0, new String[]{"view_tools_title"},
                new int[]{1}, new int[]{com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.layout.view_tools_title});
        // Slot order is layout order: pbar_loading is 2, tv_log is 8. Each constructor cast must
        // use the matching number.
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.pbar_loading, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_total_deleted, 3);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_view_details, 4);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.btn_view_details, 5);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_now_view, 6);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.sv_log, 7);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_log, 8);
    }

    public DeleteLogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonViewDetails = (Button) bindings[5];
        this.cardViewDetails = (CardView) bindings[4];
        this.toolsTitle = (ToolsTitleBinding) bindings[1];
        // The title becomes a contained binding, so its rebinds go through this binding.
        setContainedBinding(this.toolsTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the plain tag of the root is cleared; setRootTag below links the root to this
        // binding.
        this.rootLayout.setTag(null);
        this.progressLoading = (ProgressBar) bindings[2];
        // scrollLog is slot 7 and textLog slot 8, the scroll view and text view that show the log.
        this.scrollLog = (ScrollView) bindings[7];
        this.textLog = (TextView) bindings[8];
        this.textNowView = (TextView) bindings[6];
        this.textTotalDeleted = (TextView) bindings[3];
        setRootTag(root);
        // Starts with flags 2 and a rebind scheduled for the next frame.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags share one lock with invalidateAll, so an invalidation
            // after the reset survives to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No bound expressions here; a pass only flushes the title binding.
        executeBindingsOn(toolsTitle);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The title binding's own pending work keeps this true even when this binding's flags are
        // 0.
        if (toolsTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to 2, cascades to the title binding, then posts the rebind.
            mDirtyFlags = 2;
        }
        toolsTitle.invalidateAll();
        requestRebind();
    }

}
