/*
 * Binds a compact storage overview: a RelativeLayout root holding a progress RelativeLayout, an
 * ArcProgressStackView, three text views and five scan cards, with no included title. The
 * constructor resolves all eleven slots once into public fields. It binds no expressions, so its
 * only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;

import devlight.io.library.ArcProgressStackView;

public class StorageOverviewCompactBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        // With no title include, slot 1 goes to lv_progress_storage. Ids for slots 2 to 10 match
        // those in StorageOverviewBinding, so the fields the two share come from the same ids and
        // slots.
        includedLayouts =
                null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lv_progress_storage, 1);
        viewsWithIds.put(R.id.av_progress_storage, 2);
        viewsWithIds.put(R.id.tv_storage_percent, 3);
        viewsWithIds.put(R.id.tv_storage_used, 4);
        viewsWithIds.put(R.id.tv_percent, 5);
        viewsWithIds.put(R.id.cv_scan_image, 6);
        viewsWithIds.put(R.id.cv_scan_audio, 7);
        viewsWithIds.put(R.id.cv_scan_video, 8);
        viewsWithIds.put(R.id.cv_scan_doc, 9);
        viewsWithIds.put(R.id.cv_scan_all, 10);
    }

    public final ArcProgressStackView storageProgress;
    public final CardView scanAllCard;
    public final CardView scanAudioCard;
    public final CardView scanDocCard;
    public final CardView scanImageCard;
    public final CardView scanVideoCard;
    public final RelativeLayout progressLayout;
    private final RelativeLayout rootLayout;
    public final TextView percentText;
    public final TextView storagePercentText;
    public final TextView storageUsedText;
    private long dirtyFlags = -1;

    public StorageOverviewCompactBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root and ten id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
        this.storageProgress = (ArcProgressStackView) bindings[2];
        this.scanAllCard = (CardView) bindings[10];
        this.scanAudioCard = (CardView) bindings[7];
        this.scanDocCard = (CardView) bindings[9];
        this.scanImageCard = (CardView) bindings[6];
        this.scanVideoCard = (CardView) bindings[8];
        // progressLayout is read from slot 1, the slot where the full overview keeps its title
        // binding.
        this.progressLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.percentText = (TextView) bindings[5];
        this.storagePercentText = (TextView) bindings[3];
        this.storageUsedText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Read and reset under the same lock invalidateAll takes, so a mark made during the
            // swap is not dropped.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit set, as there is no child binding to invalidate alongside it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
