/*
 * Binds the scanning animation layout: a RelativeLayout root, an inner RelativeLayout, a
 * FrameLayout and two ImageViews, looked up once in the constructor. It has no includes and no
 * bound expressions, so its only state is the dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;

public class ScanningBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        // No includes, so every view beyond the root comes from the id map.
        includedLayouts =
                null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_widget_scanning, 1);
        viewsWithIds.put(R.id.widget_ripple, 2);
        viewsWithIds.put(R.id.widget_leidabo, 3);
        // rl_widget_scanning feeds rippleLayout at slot 1 and widget_ripple feeds rippleFrame at
        // slot 2; the casts follow slot numbers, not field names.
        viewsWithIds.put(R.id.widget_reading_glass, 4);
    }

    private final RelativeLayout rootLayout;
    public final RelativeLayout rippleLayout;
    public final ImageView leidaboImage;
    public final ImageView readingGlassImage;
    public final FrameLayout rippleFrame;
    private long dirtyFlags = -1;

    public ScanningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root and four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rippleLayout = (RelativeLayout) bindings[1];
        this.leidaboImage = (ImageView) bindings[3];
        this.readingGlassImage = (ImageView) bindings[4];
        this.rippleFrame = (FrameLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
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
            // invalidateAll only ever sets 0x1; hasPendingBindings treats any nonzero value as
            // pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
