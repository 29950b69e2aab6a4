/*
 * Binds the main screen: a LinearLayout root with an included title, a TabLayout and a ViewPager,
 * resolved once in the constructor into final fields. The title is a contained ToolbarBinding.
 * invalidateAll, hasPendingBindings and executeBindings each reach it after handling this
 * binding's own flag. No expressions of its own are bound.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;

public class MainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tab_main, 2);
        viewsWithIds.put(R.id.vp_main, 3);
    }

    public final ToolbarBinding titleInclude;
    private final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private long dirtyFlags = -1;

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The count 4 covers the highest slot used, 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.titleInclude = (ToolbarBinding) bindings[1];
        setContainedBinding(titleInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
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
        // The flags were cleared under the lock before this call, so an invalidateAll that arrives
        // while the title runs stays pending for the next pass.
        executeBindingsOn(titleInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's flag, so a change in the toolbar alone still reports
        // pending.
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        titleInclude.invalidateAll();
        requestRebind();
    }

}
