/*
 * Binds the container layout: the constructor looks up a root RelativeLayout, a FrameLayout and a
 * LinearLayout and keeps them as final fields, while the dirty flag tells the binding runtime
 * whether a rebind is pending. It binds no expressions, so executeBindings only clears that flag.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;

public class ContainerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts =
                null;
        viewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array mapBindings returns; slot 0 is the root, so these
        // two take 1 and 2.
        viewsWithIds.put(R.id.lv_container, 1);
        viewsWithIds.put(R.id.lv_bottom_content, 2);
    }

    public final LinearLayout bottomContent;
    public final FrameLayout listContainer;
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, every bit set, and invalidateAll overwrites it with 0x1 at the end of the
     * constructor.
     */
    private long dirtyFlags = -1;

    public ContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.bottomContent = (LinearLayout) bindings[2];
        this.listContainer = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
