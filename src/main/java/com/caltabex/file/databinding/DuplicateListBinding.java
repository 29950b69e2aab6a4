/*
 * Binds the duplicate list screen: a RelativeLayout root with an included title, a RecyclerView, a
 * CardView and a TextView, each fetched once in the constructor into a final field. The title is a
 * ToolbarBinding registered as contained. invalidateAll, hasPendingBindings and executeBindings
 * each pass on to it after handling this binding's own flag.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;

public class DuplicateListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(5);
        // The root in slot 0 includes view_title, whose binding lands in slot 1; slots 2 to 4 come
        // from the id map below.
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rv_result, 2);
        viewsWithIds.put(R.id.cv_option, 3);
        viewsWithIds.put(R.id.tv_delete_size, 4);
    }

    public final CardView cardOption;
    public final ToolbarBinding titleInclude;
    private final RelativeLayout rootLayout;
    public final RecyclerView recyclerList;
    public final TextView deleteSizeText;
    private long dirtyFlags = -1;

    public DuplicateListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.cardOption = (CardView) bindings[3];
        this.titleInclude = (ToolbarBinding) bindings[1];
        setContainedBinding(titleInclude);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerList = (RecyclerView) bindings[2];
        this.deleteSizeText = (TextView) bindings[4];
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
        // Runs after the flags are cleared, so a rebind of this screen also refreshes the included
        // toolbar.
        executeBindingsOn(titleInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title counts for this binding even when its own flag is zero.
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2; hasPendingBindings only tests for nonzero, so this value reports
            // pending.
            dirtyFlags = 0x2L;
        }
        titleInclude.invalidateAll();
        requestRebind();
    }

}
