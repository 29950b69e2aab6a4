/*
 * Binding for the more-tools page: three cards under a LinearLayout root. mapBindings fills four
 * slots from the view tree, with the root in slot 0 and each card in the slot sViewsWithIds gives
 * its id. The constructor casts those slots into the public fields. Nothing is bound to variables,
 * so executeBindings only has flags to clear.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class FragmentMoreToolsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CardView cvLargeFile;
    public final CardView cvCleanApk;
    public final CardView cvEmptyFolderCleaner;
    /**
     * -1 marks every bit dirty before the first rebind.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // 4 slots: 0 is the root and 1 to 3 the tool cards.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_large_file, 1);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_clean_apk, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_empty_folder_cleaner, 3);
    }

    public FragmentMoreToolsBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local field ids: the layout observes nothing.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cvLargeFile = (CardView) bindings[1];
        this.cvCleanApk = (CardView) bindings[2];
        this.cvEmptyFolderCleaner = (CardView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which leaves the views as they were
        // inflated.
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
