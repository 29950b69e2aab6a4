/*
 * Binds the result screen: a LinearLayout root with an included title, an ImageView, a TextView
 * and a LinearLayout list. The constructor fills five slots from mapBindings and stores them. The
 * title is a contained ToolbarBinding, and its pending state also counts in hasPendingBindings.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;

public class ResultFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lv_result, 2);
        viewsWithIds.put(R.id.im_result, 3);
        viewsWithIds.put(R.id.tv_result, 4);
    }

    public final ImageView imageView;
    public final LinearLayout resultList;
    public final ToolbarBinding titleInclude;
    private final LinearLayout rootLayout;
    public final TextView resultText;
    private long dirtyFlags = -1;

    public ResultFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Each cast assumes the layout matches: a view of another type under one of these ids
        // throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.imageView = (ImageView) bindings[3];
        this.resultList = (LinearLayout) bindings[2];
        this.titleInclude = (ToolbarBinding) bindings[1];
        setContainedBinding(titleInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root has no id entry; it is reached as slot 0 and its tag is reset to null.
        this.rootLayout.setTag(null);
        this.resultText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means an invalidateAll from another thread
        // cannot be lost between the two.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(titleInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The title is invalidated before requestRebind, so both are marked by the time the rebind
        // runs.
        titleInclude.invalidateAll();
        requestRebind();
    }

}
