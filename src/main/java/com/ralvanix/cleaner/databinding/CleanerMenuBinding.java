/*
 * Binds the cleaner menu: a LinearLayout root, the shared title include and three tappable cards.
 * mapBindings fills a 5-slot array: root in 0, the title binding in 1, cards in 2 to 4. The
 * constructor casts each slot to its field and invalidates so the first frame flushes the title
 * binding. hasPendingBindings looks at this binding's flags and then the title's.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class CleanerMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CardView cardCleanApk;
    public final CardView cardLargeFile;
    public final CardView cardEmptyFolder;
    public final ToolsTitleBinding toolsTitle;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Five slots cover the root, the title include and three cards; the count must match the 5
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sViewsWithIds = new SparseIntArray();
        sIncludes.setIncludes(0, new String[]{"view_tools_title"},
                new int[]{1}, new int[]{com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.layout.view_tools_title});
        // cv_empty_folder is slot 2, cv_large_file 3 and cv_clean_apk 4; the constructor's casts
        // use these numbers.
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_empty_folder, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_large_file, 3);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_clean_apk, 4);
    }

    public CleanerMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cardCleanApk = (CardView) bindings[4];
        this.cardLargeFile = (CardView) bindings[3];
        this.cardEmptyFolder = (CardView) bindings[2];
        this.toolsTitle = (ToolsTitleBinding) bindings[1];
        // The title is a contained binding, so its rebind requests go through this binding.
        setContainedBinding(this.toolsTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The flags end at 2 here, so hasPendingBindings is true until the first pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together under the lock shared with invalidateAll and
        // hasPendingBindings.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The menu binds no expressions itself; executing only flushes the included title.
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
            // Resets the flags to 2, invalidates the title binding too, then schedules a pass.
            mDirtyFlags = 2;
        }
        toolsTitle.invalidateAll();
        requestRebind();
    }

}
