/*
 * Maps the views of an installed-app or APK detail screen into public fields: a LinearLayout root,
 * the shared title include, a header image, four text views and five action cards. mapBindings
 * fills a 13-slot array from the static include and id tables, and the constructor casts each slot
 * to its field. invalidateAll then marks the binding dirty and schedules a rebind. That rebind's
 * only real work is flushing the contained title binding; hasPendingBindings checks both this
 * binding and the title.
 */
package com.ralvanix.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CardView cardAppInfo;
    public final CardView cardDeleteApk;
    public final CardView cardInstallApp;
    public final CardView cardOpenApp;
    public final CardView cardUninstallApp;
    public final ImageView imageHeader;
    public final LinearLayout listContent;
    public final ToolsTitleBinding toolsTitle;
    public final TextView textAppName;
    public final TextView textPackageName;
    public final TextView textSize;
    public final TextView textVersionName;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // Thirteen slots: 0 for the root, 1 for the title binding, 2 to 12 for the id-mapped views
        // below. The same count goes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sViewsWithIds = new SparseIntArray();
        // The title include is looked up under the root view at index 0 and stored in slot 1 as a
        // ToolsTitleBinding.
        sIncludes.setIncludes(0, new String[]{"view_tools_title"},
                new int[]{1}, new int[]{com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.layout.view_tools_title});
        // Slot numbers follow layout order, not field order; the constructor must read the same
        // numbers, e.g. cv_app_info is slot 8 and feeds cardAppInfo.
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.lv_content, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.im_header, 3);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_version_name, 4);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_size, 5);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_pkg_name, 6);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_app_name, 7);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_app_info, 8);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_open_app, 9);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_uninstall_app, 10);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_install_app, 11);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_delete_apk, 12);
    }

    public AppDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Fields are assigned in name order while slots are in layout order, so each cast index
        // must be checked against the table above when views are added.
        this.cardAppInfo = (CardView) bindings[8];
        this.cardDeleteApk = (CardView) bindings[12];
        this.cardInstallApp = (CardView) bindings[11];
        this.cardOpenApp = (CardView) bindings[9];
        this.cardUninstallApp = (CardView) bindings[10];
        this.imageHeader = (ImageView) bindings[3];
        this.listContent = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's plain tag is cleared; setRootTag below attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        this.toolsTitle = (ToolsTitleBinding) bindings[1];
        // Registering the title as contained ties its rebinds to this binding's.
        setContainedBinding(this.toolsTitle);
        this.textAppName = (TextView) bindings[7];
        this.textPackageName = (TextView) bindings[6];
        this.textSize = (TextView) bindings[5];
        this.textVersionName = (TextView) bindings[4];
        setRootTag(root);
        // Starts dirty, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are swapped to 0 under the same lock invalidateAll uses, so a concurrent
            // invalidation is not merged into this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions are bound here, so a pass only runs the title binding's pending work.
        executeBindingsOn(toolsTitle);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Worked case: right after construction the flags are 2, so this returns true before
            // even asking the title binding.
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
            // Every invalidation sets the flags to 2 and then cascades to the title binding before
            // scheduling the rebind.
            mDirtyFlags = 2;
        }
        toolsTitle.invalidateAll();
        requestRebind();
    }

}
