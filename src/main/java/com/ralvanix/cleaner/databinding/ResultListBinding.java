/*
 * Binds a result list screen: a LinearLayout root with the shared title include, a result
 * container, a result text and a details card with its button. mapBindings fills a 6-slot array,
 * with root in 0 and the title binding in 1, and the constructor casts the rest into fields.
 * invalidateAll schedules the first pass, which only flushes the contained title binding.
 * hasPendingBindings reports work in this binding or the title.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResultListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button buttonViewDetails;
    public final CardView cardViewDetails;
    public final LinearLayout listResult;
    public final ToolsTitleBinding toolsTitle;
    public final TextView textResult;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Six slots: root, title include and four id-mapped views; the count must match the 6
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sViewsWithIds = new SparseIntArray();
        sIncludes.setIncludes(0, new String[]{"view_tools_title"},
                new int[]{1}, new int[]{com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.layout.view_tools_title});
        // lv_result is slot 2, tv_result 3, cv_view_details 4 and btn_view_details 5.
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.lv_result, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_result, 3);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_view_details, 4);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.btn_view_details, 5);
    }

    public ResultListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonViewDetails = (Button) bindings[5];
        this.cardViewDetails = (CardView) bindings[4];
        this.listResult = (LinearLayout) bindings[2];
        this.toolsTitle = (ToolsTitleBinding) bindings[1];
        // Registered as contained, so the title binding's rebind requests go through this binding.
        setContainedBinding(this.toolsTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textResult = (TextView) bindings[3];
        setRootTag(root);
        // Afterwards the flags are 2 and a pass is scheduled, so hasPendingBindings is true until
        // it runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed in one locked step, shared with invalidateAll and
        // hasPendingBindings.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions are bound here; the pass only runs the title binding's pending bindings.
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
            // Sets the flags to 2, invalidates the title binding, then posts a rebind.
            mDirtyFlags = 2;
        }
        toolsTitle.invalidateAll();
        requestRebind();
    }

}
