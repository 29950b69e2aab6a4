/*
 * Binds the title layout, whose root view is itself the Toolbar, so mapBindings is asked for a
 * single slot with no id map or include. The other bindings here hold it as titleInclude and drive
 * its invalidateAll, hasPendingBindings and executeBindings through their own.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

public class ToolbarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts =
                null;
        viewsWithIds = null;
    }

    public final Toolbar toolbar;
    private long dirtyFlags = -1;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds);
        this.toolbar = (Toolbar) bindings[0];
        // The toolbar is the root, so its tag is reset before setRootTag ties this binding to
        // root.
        this.toolbar.setTag(null);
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
            // 0x1 is enough: there is no child whose state needs tracking.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
