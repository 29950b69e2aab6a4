/*
 * Shows large files from a SortedList of FileItem, each with a thumbnail loaded through
 * IconLoader, and lets the user open or delete each file. Icons start as a resource image and are
 * replaced asynchronously for items that are not directories. Loads are cancelled whenever a
 * holder is recycled or rebound, so a late result cannot land on a reused row. Delete follows the
 * APK list: a confirmation, then either deleteAsync or the SD card grant dialog on the host
 * ToolsLargeFilesActivity, with selectedPosition recorded so retryDelete can repeat the delete for
 * the same row.
 */
package com.ralvanix.cleaner.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.activity.largefile.ToolsLargeFilesActivity;
import com.ralvanix.cleaner.model.FileItem;
import com.ralvanix.cleaner.storage.FileUtils2;
import com.ralvanix.cleaner.storage.IntentUtil;
import com.caltabex.file.storage.Preferences;
import com.ralvanix.cleaner.icon.IconLoader;

public class LargeFileAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems is called; getItemCount reports 0 until then.
     */
    private SortedList<FileItem> items;
    private Context context;
    /**
     * Last row opened or confirmed for deletion, starting at 0. retryDelete deletes the item at
     * this position.
     */
    private int selectedPosition;

    protected IconLoader imageLoader;

    public LargeFileAdapter(Context context) {
        this.context = context;
        this.imageLoader = new IconLoader(context, true, false);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.adapter_large_file_item, viewGroup, false);
        return new LargeFileViewHolder(v);
    }

    public void setItems(SortedList<FileItem> items) {
        this.items = items;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof LargeFileViewHolder) {
            LargeFileViewHolder largeFileViewHolder = (LargeFileViewHolder) holder;
            // Stops any pending icon load for this ImageView before the holder is reused.
            imageLoader.cancelLoad(largeFileViewHolder.iconView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LargeFileViewHolder largeFileViewHolder = (LargeFileViewHolder) holder;
        final FileItem item = items.get(position);

        if (item != null) {
            largeFileViewHolder.titleView.setText(item.name);
            largeFileViewHolder.sizeView.setText(FileUtils2.formatSize(item.length));
            largeFileViewHolder.timeView.setText(FileUtils2.formatDate(item.lastModified));
            // The resource icon is set first so a reused row never shows the previous file's
            // thumbnail while the new one loads. Directories keep only this icon.
            largeFileViewHolder.iconView.setImageResource(item.iconRes);
            if (!item.directory) {
                // Cancelling before display drops any load still running for the file this holder
                // showed before.
                imageLoader.cancelLoad(largeFileViewHolder.iconView);
                imageLoader.display(largeFileViewHolder.iconView, item.file.getPath());
            }
        }

        largeFileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // The item and position are captured at bind time, so the click acts on what this
                // row showed.
                IntentUtil.openFileItem((BaseActivity) largeFileViewHolder.itemView.getContext(), item);
            }
        });
        largeFileViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        largeFileViewHolder.itemView.getContext());
                builder.setMessage(item.name + "\n\n" +
                        largeFileViewHolder.itemView.getContext().getString(R.string.delete_content));
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recorded before the branch so retryDelete can target this file if the
                        // grant dialog is shown instead.
                        selectedPosition = position;
                        // On Lollipop and later, SD card access must be granted before deleting there
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                                !Preferences.getInstance().getString("sdCardUri", "").equals("") ||
                                !FileUtils2.hasSdCardStorage()) {
                            deleteAsync(item, (BaseActivity) largeFileViewHolder.itemView.getContext());
                        } else {
                            // The context is cast to ToolsLargeFilesActivity, so this branch works
                            // only when that activity created the adapter.
                            FileUtils2.showGrantPermissionDialog(
                                    (ToolsLargeFilesActivity) context);
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });
    }

    private void removeItem(Context context, FileItem item) {
        items.remove(item);
        notifyDataSetChanged();
        // The reported amount is the file's byte length formatted by FileUtils2.formatSize.
        IntentUtil.showCleanResult(context, context.getString(R.string.large_files),
                FileUtils2.formatSize(item.length));
    }

    private void deleteAsync(final FileItem item, final BaseActivity activity) {
        // Progress is shown and hidden on the main thread around the background delete, which runs
        // on THREAD_POOL_EXECUTOR. The row is removed after the delete ends, and no result is read
        // from deleteFile.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                FileUtils2.deleteFile(item.file, activity);
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                activity.showProgress();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                activity.hideProgress();
                removeItem(activity, item);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void retryDelete() {
        // Reads the item at selectedPosition, so setItems must have been called and the position
        // must still be in range. The constructor context is cast to BaseActivity.
        deleteAsync(items.get(selectedPosition), (BaseActivity) context);
    }

    class LargeFileViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView sizeView;
        private TextView timeView;
        private ImageView deleteView;
        private ImageView iconView;

        public LargeFileViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.sizeView = (TextView) view.findViewById(R.id.tv_size);
            this.timeView = (TextView) view.findViewById(R.id.tv_time);
            this.iconView = (ImageView) view.findViewById(R.id.im_header);
            this.deleteView = (ImageView) view.findViewById(R.id.im_delete);
        }
    }
}
