/*
 * Adapts a mixed list to two row kinds: Integer entries become group header rows, and every other
 * entry is cast to CheckedFile and shown with name, size, path, checkbox and thumbnail. Images and
 * videos get thumbnails from Glide; other files get an icon chosen from the category or the file
 * extension. Checkbox changes write through to the CheckedFile and notify the SelectionListener,
 * and tapping a row records its position and opens the file detail screen. The caller owns the
 * list and calls updateItems after changing it.
 */
package com.caltabex.file.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.caltabex.file.activity.base.BaseActivity;
import com.caltabex.file.storage.ActivityLauncher;
import com.caltabex.file.storage.Logger;
import com.caltabex.file.storage.StorageUtils;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;
import com.caltabex.file.listener.SelectionListener;
import com.caltabex.file.model.CheckedFile;

import java.util.ArrayList;

public class DuplicateResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Object> items;
    private Context context;
    private SelectionListener listener;
    /**
     * Localized category name, compared against resource strings to choose icons and thumbnail
     * loading.
     */
    private String type;
    /**
     * Stays 0 when the category matches none of the known names.
     */
    private int iconResId;
    /**
     * -1 until a row is tapped; afterwards the position that row was bound at.
     */
    private int selectedPosition = -1;

    public DuplicateResultAdapter(Context context, String type, ArrayList<Object> items, SelectionListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
        this.items = items;

        // type must be non-null, since equals is called on it.
        if (type.equals(context.getString(R.string.apk))) {
            iconResId = R.drawable.android;
        } else if (type.equals(context.getString(R.string.zip))) {
            iconResId = R.drawable.zip;
        } else if (type.equals(context.getString(R.string.vcf))) {
            iconResId = R.drawable.vcf;
        } else if (type.equals(context.getString(R.string.audios))) {
            iconResId = R.drawable.audio;
        } else if (type.equals(context.getString(R.string.videos))) {
            iconResId = R.drawable.video;
        } else if (type.equals(context.getString(R.string.images))) {
            iconResId = R.drawable.images;
        } else if (type.equals(context.getString(R.string.documents))) {
            iconResId = R.drawable.document;
        } else if (type.equals(context.getString(R.string.others))) {
            iconResId = R.drawable.others;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Integer entries are headers (0); anything else is type 1 and must be a CheckedFile or
        // the cast in onBindViewHolder fails.
        if (items.get(position) instanceof Integer) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type values here must match those returned by getItemViewType(int position).
        if (viewType == 0) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_duplicate_type_1, parent, false));
        } else {
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_duplicate_type_2, parent, false));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).groupNumberView.setText("");
        } else if (holder instanceof FileViewHolder) {
            FileViewHolder viewHolder = (FileViewHolder) holder;
            viewHolder.nameView.setText("");
            viewHolder.sizeView.setText("");
            viewHolder.pathView.setText("");
            viewHolder.thumbnailView.setImageDrawable(null);
            // The listener is detached before unchecking, so the reset neither writes false into
            // the old CheckedFile nor triggers onSelectionChanged.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(false);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ((GroupViewHolder) holder).groupNumberView.setText(context.getString(R.string.group) + " " + items.get(position).toString());
                break;
            case 1:
                final CheckedFile checkedFile = (CheckedFile) items.get(position);
                final FileViewHolder fileHolder = (FileViewHolder) holder;

                fileHolder.nameView.setText(checkedFile.getFile().getName());
                fileHolder.sizeView.setText(String.valueOf(StorageUtils.formatSize(checkedFile.getFile().length())));
                fileHolder.pathView.setText(checkedFile.getFile().getPath());
                // Applied before this row's listener is attached, so restoring the saved state
                // does not pass through the new listener.
                fileHolder.checkBox.setChecked(checkedFile.isChecked());

                if (type.equals(context.getString(R.string.images))) {
                    try {
                        // Loads from the file path with the category icon as placeholder and error
                        // image; an exception is logged and the row keeps its current image.
                        Glide.with(context)
                                .load(checkedFile.getFile().getPath())
                                .apply(new RequestOptions().placeholder(iconResId).error(iconResId))
                                .into(fileHolder.thumbnailView);
                    } catch (Exception exception) {
                        Logger.error(Log.getStackTraceString(exception));
                    }
                } else if (type.equals(context.getString(R.string.videos))) {
                    try {
                        Glide.with(context)
                                .load(checkedFile.getFile().getPath())
                                .apply(new RequestOptions().placeholder(iconResId).error(iconResId))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // The play icon appears only after a frame has loaded;
                                        // returning false lets Glide still place the drawable into
                                        // the view.
                                        fileHolder.playIcon.setVisibility(View.VISIBLE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(fileHolder.thumbnailView);
                    } catch (Exception exception) {
                        Logger.error(Log.getStackTraceString(exception));
                    }
                } else {
                    // Compares the lowercased name without a dot, so "Backup.JAR" gets the zip
                    // icon and any name ending in "apk" gets the Android icon.
                    if (checkedFile.getFile().getName().toLowerCase().endsWith("apk")) {
                        fileHolder.thumbnailView.setImageResource(R.drawable.android);
                    } else if (checkedFile.getFile().getName().toLowerCase().endsWith("zip") ||
                            checkedFile.getFile().getName().toLowerCase().endsWith("jar")) {
                        fileHolder.thumbnailView.setImageResource(R.drawable.zip);
                    } else {
                        fileHolder.thumbnailView.setImageResource(iconResId);
                    }
                }

                fileHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // With no listener the toggle changes only the checkbox view and is not
                        // stored on the CheckedFile.
                        if (listener != null) {
                            checkedFile.setChecked(isChecked);
                            listener.onSelectionChanged();
                        }
                    }
                });

                fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the position captured at bind time, which the activity later uses
                        // to remove the entry; context must be a BaseActivity for the cast to
                        // work.
                        selectedPosition = position;
                        ActivityLauncher.openFileDetail((BaseActivity) context, type, checkedFile);
                    }
                });
                break;
        }
    }

    /**
     * Child views are looked up once per inflated row and reused on every bind.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;
        TextView nameView;
        TextView sizeView;
        TextView pathView;
        ImageView thumbnailView;
        ImageView playIcon;

        FileViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            sizeView = (TextView) itemView.findViewById(R.id.size);
            pathView = (TextView) itemView.findViewById(R.id.path);
            playIcon=(ImageView)itemView.findViewById(R.id.play);
            thumbnailView = (ImageView) itemView.findViewById(R.id.image);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checked);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView groupNumberView;

        GroupViewHolder(View itemView) {
            super(itemView);
            groupNumberView = (TextView) itemView.findViewById(R.id.groupNumber);
        }
    }

    public void updateItems(ArrayList<Object> items) {
        // Replaces the reference and redraws every row, so passing the same list object still
        // refreshes the display.
        this.items = items;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        // -1 when no row has been tapped.
        return selectedPosition;
    }
}
