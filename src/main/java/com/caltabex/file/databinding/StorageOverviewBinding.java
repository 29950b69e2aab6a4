/*
 * Binds the storage overview screen: a LinearLayout root with an included title, an
 * ArcProgressStackView, three text views and five scan cards. The constructor pulls all eleven
 * slots out of mapBindings into public fields, which callers fill and attach listeners to. The
 * title is a contained ToolbarBinding. hasPendingBindings consults both flags, and executeBindings
 * clears this one before executing the title.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;

import devlight.io.library.ArcProgressStackView;

public class StorageOverviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(11);
        // Only the root at slot 0 has an include. Its view_title binding fills slot 1, leaving 2
        // to 10 for the nine ids below.
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.av_progress_storage, 2);
        viewsWithIds.put(R.id.tv_storage_percent, 3);
        viewsWithIds.put(R.id.tv_storage_used, 4);
        viewsWithIds.put(R.id.tv_percent, 5);
        viewsWithIds.put(R.id.cv_scan_image, 6);
        viewsWithIds.put(R.id.cv_scan_audio, 7);
        viewsWithIds.put(R.id.cv_scan_video, 8);
        viewsWithIds.put(R.id.cv_scan_doc, 9);
        // The five cards sit at slots 6 to 10 but are read out of order below, so match each field
        // by slot number, not by position.
        viewsWithIds.put(R.id.cv_scan_all, 10);
    }

    public final ArcProgressStackView storageProgress;
    public final CardView scanAllCard;
    public final CardView scanAudioCard;
    public final CardView scanDocCard;
    public final CardView scanImageCard;
    public final CardView scanVideoCard;
    private final LinearLayout rootLayout;
    public final ToolbarBinding titleInclude;
    public final TextView percentText;
    public final TextView storagePercentText;
    public final TextView storageUsedText;
    private long dirtyFlags = -1;

    public StorageOverviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Eleven slots: root, title and nine views. An id given slot 11 or more would need a
        // larger count.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
        this.storageProgress = (ArcProgressStackView) bindings[2];
        this.scanAllCard = (CardView) bindings[10];
        this.scanAudioCard = (CardView) bindings[7];
        this.scanDocCard = (CardView) bindings[9];
        this.scanImageCard = (CardView) bindings[6];
        this.scanVideoCard = (CardView) bindings[8];
        this.titleInclude = (ToolbarBinding) bindings[1];
        setContainedBinding(titleInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.percentText = (TextView) bindings[5];
        this.storagePercentText = (TextView) bindings[3];
        this.storageUsedText = (TextView) bindings[4];
        setRootTag(root);
        // Must follow the titleInclude assignment, since invalidateAll calls
        // titleInclude.invalidateAll.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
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
            // 0x2 is the bit set here. The title keeps its own flag, which its own invalidateAll
            // resets on the next line.
            dirtyFlags = 0x2L;
        }
        titleInclude.invalidateAll();
        requestRebind();
    }

}
