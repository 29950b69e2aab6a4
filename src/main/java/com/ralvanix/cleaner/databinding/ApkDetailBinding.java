/*
 * Holds typed references to the views of an APK detail screen: a LinearLayout root with an
 * included title layout. The static tables tell mapBindings where each view goes in an 11-slot
 * array. Slot 0 is the root, slot 1 the included ToolsTitleBinding, and slots 2 to 10 the views
 * found by id. The constructor copies those slots into public fields, then invalidateAll marks the
 * binding dirty and asks for a rebind. executeBindings later clears the flags and flushes the
 * title binding, and hasPendingBindings reports work left in either one.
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

public class ApkDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CardView cardDeleteApk;
    public final CardView cardExtractApk;
    public final CardView cardOpenApp;
    public final ImageView imageHeader;
    public final LinearLayout listContent;
    public final ToolsTitleBinding toolsTitle;
    public final TextView textFileName;
    public final TextView textLocation;
    public final TextView textSize;
    public final TextView textTime;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // The slot count 11 must equal the size passed to mapBindings and must cover every index
        // used below, or the casts in the constructor fail.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sViewsWithIds = new SparseIntArray();
        // The include named view_tools_title inside the root view (index 0) is bound into slot 1
        // as its own binding, built from the title layout resource.
        sIncludes.setIncludes(0, new String[]{"view_tools_title"},
                new int[]{1}, new int[]{com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.layout.view_tools_title});
        // Each view id is given a fixed slot, and the constructor reads bindings[n] by these same
        // numbers. Changing one side alone hands a field the wrong view or throws
        // ClassCastException.
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.lv_content, 2);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.im_header, 3);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_file_name, 4);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_size, 5);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_time, 6);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.tv_location, 7);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_open_app, 8);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_extract_apk, 9);
        sViewsWithIds.put(com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R.id.cv_delete_apk, 10);
    }

    public ApkDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of local field observers the superclass reserves for this binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.cardDeleteApk = (CardView) bindings[10];
        this.cardExtractApk = (CardView) bindings[9];
        this.cardOpenApp = (CardView) bindings[8];
        this.imageHeader = (ImageView) bindings[3];
        this.listContent = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // This clears only the root's plain tag; setRootTag below is what links the root view back
        // to this binding.
        this.rootLayout.setTag(null);
        this.toolsTitle = (ToolsTitleBinding) bindings[1];
        // Registering the title as a contained binding makes its rebind requests go through this
        // binding.
        setContainedBinding(this.toolsTitle);
        this.textFileName = (TextView) bindings[4];
        this.textLocation = (TextView) bindings[7];
        this.textSize = (TextView) bindings[5];
        this.textTime = (TextView) bindings[6];
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings and the title binding is
        // flushed once.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the same lock invalidateAll writes under. An
        // invalidation that lands after the reset stays set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own, so the only work here is running the
        // included title binding's pending bindings.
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
            // Worked case: after construction the flags are 2, so hasPendingBindings returns true
            // until executeBindings resets them to 0 and the title binding has nothing pending.
            mDirtyFlags = 2;
        }
        toolsTitle.invalidateAll();
        // requestRebind schedules executeBindings rather than running it in this call.
        requestRebind();
    }

}
