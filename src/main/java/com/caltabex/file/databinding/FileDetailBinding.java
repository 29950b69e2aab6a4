/*
 * Binds the file detail layout: a LinearLayout root with an included title, a header image, three
 * text views, a content LinearLayout and two cards. The constructor resolves all nine slots once.
 * Nothing here sets text or images, so callers write to the public fields directly. The title is a
 * contained ToolbarBinding, and invalidateAll, hasPendingBindings and executeBindings each forward
 * to it.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;

public class FileDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(9);
        // Slot 0, the root, includes view_title, which is bound into slot 1. That leaves slots 2
        // to 8 for the seven ids below.
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lv_content, 2);
        viewsWithIds.put(R.id.im_header, 3);
        viewsWithIds.put(R.id.tv_size, 4);
        viewsWithIds.put(R.id.tv_path, 5);
        viewsWithIds.put(R.id.tv_file_name, 6);
        viewsWithIds.put(R.id.cv_open_app, 7);
        viewsWithIds.put(R.id.cv_extract_apk, 8);
    }

    public final CardView extractApkCard;
    public final CardView openAppCard;
    public final ImageView headerImage;
    public final LinearLayout contentList;
    private final LinearLayout rootLayout;
    public final ToolbarBinding titleInclude;
    public final TextView fileNameText;
    public final TextView pathText;
    public final TextView sizeText;
    private long dirtyFlags = -1;

    public FileDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Nine slots: root, title and seven views. The casts below rely on the id map's numbers,
        // so a new view needs both a map entry and a larger count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
        this.extractApkCard = (CardView) bindings[8];
        this.openAppCard = (CardView) bindings[7];
        this.headerImage = (ImageView) bindings[3];
        this.contentList = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleInclude = (ToolbarBinding) bindings[1];
        setContainedBinding(titleInclude);
        this.fileNameText = (TextView) bindings[6];
        this.pathText = (TextView) bindings[5];
        this.sizeText = (TextView) bindings[4];
        setRootTag(root);
        // Called last because it invalidates titleInclude too; any earlier and that field would
        // still be null.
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
            // Marks bit 0x2 and then invalidates the title, so the next rebind covers both.
            dirtyFlags = 0x2L;
        }
        titleInclude.invalidateAll();
        requestRebind();
    }

}
