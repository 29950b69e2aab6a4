/*
 * Binds the views of an APK result screen: a LinearLayout root with the shared title include and
 * five views located by id. mapBindings fills a 7-slot array (root in 0, title binding in 1, id
 * views in 2 to 6), and the constructor casts each slot into a field. The binding then invalidates
 * itself, so a rebind runs the title binding's pending work. After that, hasPendingBindings is
 * true only while flags or the title binding still have work.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ApkResultBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button buttonViewDetails;
    public final CardView cardViewDetails;
    public final ImageView imageResult;
    public final LinearLayout listResult;
    public final ToolsTitleBinding toolsTitle;
    public final TextView textResult;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Seven slots: root, the title include and five id-mapped views; this must match the 7
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sViewsWithIds = new SparseIntArray();
        sIncludes.setIncludes(0, new String[]{"view_tools_title"},
                new int[]{1}, new int[]{com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.layout.view_tools_title});
        // The slot numbers here are the indexes the constructor reads, e.g. btn_view_details lands
        // in slot 6 and becomes buttonViewDetails.
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.lv_result, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.im_result, 3);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_result, 4);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_view_details, 5);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.btn_view_details, 6);
    }

    public ApkResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonViewDetails = (Button) bindings[6];
        this.cardViewDetails = (CardView) bindings[5];
        this.imageResult = (ImageView) bindings[3];
        this.listResult = (LinearLayout) bindings[2];
        this.toolsTitle = (ToolsTitleBinding) bindings[1];
        // Making the title a contained binding routes its rebind requests through this one, so
        // both flush together.
        setContainedBinding(this.toolsTitle);
        this.textResult = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one synchronized block keeps hasPendingBindings and
        // invalidateAll consistent with this pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no bound expressions in this layout, executing means only flushing the included
        // title binding.
        executeBindingsOn(toolsTitle);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included title binding has some of
        // its own.
        if (toolsTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        toolsTitle.invalidateAll();
        // requestRebind posts the pass for later; the views are not updated inside this call.
        requestRebind();
    }

}
