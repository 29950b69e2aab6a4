/*
 * Shows APK entries from a SortedList of AppInfoItem in a RecyclerView, with open, share and
 * delete actions on each row. Binding wires click listeners that capture the row's position and
 * item. A confirmed delete either starts deleteAsync at once or asks the host ApkManagerActivity
 * for SD card access, and in both cases records selectedPosition first. retryDelete later runs
 * deleteAsync again for that recorded row, so the list, selectedPosition and the context cast to
 * BaseActivity are shared between the dialog path and the retry path.
 */
package com.ralvanix.cleaner.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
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
import com.ralvanix.cleaner.activity.apk.ApkManagerActivity;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.model.AppInfoItem;
import com.ralvanix.cleaner.storage.ApkUtil;
import com.ralvanix.cleaner.storage.FileUtils2;
import com.ralvanix.cleaner.storage.IntentUtil;
import com.caltabex.file.storage.Preferences;

public class ApkAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems is called. The list is kept by reference, so changes made to the same
     * SortedList elsewhere show up here.
     */
    private SortedList<AppInfoItem> items;
    private Context context;
    private PackageManager packageManager;
    /**
     * Position of the last row opened or confirmed for deletion. It starts at 0 and is read by
     * retryDelete and getSelectedPosition.
     */
    private int selectedPosition;
    /**
     * Fixed at construction. When true, every row shows a delete button and items that are not
     * installed get an extra label.
     */
    private boolean deleteMode;

    public ApkAdapter(Context context, boolean deleteMode) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.deleteMode = deleteMode;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so the RecyclerView shows nothing instead of
        // failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.adapter_app_item, viewGroup, false);
        return new ApkViewHolder(v);
    }

    public void setItems(SortedList<AppInfoItem> items) {
        // Only stores the reference and makes no notify call, so the caller has to refresh the
        // view.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ApkViewHolder apkViewHolder = (ApkViewHolder) holder;
        final AppInfoItem item = items.get(position);

        // In delete mode the not-installed label appears only for items whose isInstalled() is
        // false. Outside delete mode both extras are hidden. Each branch sets both views because
        // recycled holders keep the visibility they had for their previous row.
        if (deleteMode) {
            apkViewHolder.deleteView.setVisibility(View.VISIBLE);
            if (item.isInstalled()) {
                apkViewHolder.notInstalledView.setVisibility(View.GONE);
            } else {
                apkViewHolder.notInstalledView.setVisibility(View.VISIBLE);
            }
        } else {
            apkViewHolder.notInstalledView.setVisibility(View.GONE);
            apkViewHolder.deleteView.setVisibility(View.GONE);
        }

        if (item != null) {
            apkViewHolder.titleView.setText(item.getLabel());
            apkViewHolder.sizeView.setText(item.getSizeText());
            apkViewHolder.packageNameView.setText(item.getPackageName());
            apkViewHolder.iconView.setImageDrawable(item.getApplicationInfo().
                    loadIcon(packageManager));
        }

        apkViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded so the host can look up this row later through getSelectedPosition.
                selectedPosition = position;
                IntentUtil.openApkItem((BaseActivity) apkViewHolder.itemView.getContext(), item);
            }
        });
        apkViewHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the APK file resolved from the item's package info, not a path stored on
                // the item.
                FileUtils2.shareFile(apkViewHolder.itemView.getContext(),
                        ApkUtil.getApkFile(item.getPackageInfo()));
            }
        });
        apkViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        apkViewHolder.itemView.getContext());
                builder.setMessage(item.getLabel() + "\n\n" +
                        apkViewHolder.itemView.getContext().getString(R.string.delete_content));
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the branch so that retryDelete can still find this item when
                        // the permission dialog is shown instead.
                        selectedPosition = position;
                        // On Lollipop and later, SD card access must be granted before deleting there
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                                !Preferences.getInstance().getString("sdCardUri", "").equals("") ||
                                !FileUtils2.hasSdCardStorage()) {
                            // Deletion goes ahead when the API level is below Lollipop, when a
                            // non-empty "sdCardUri" preference is stored, or when no SD card
                            // storage is reported. The grant dialog appears only when all three
                            // conditions fail.
                            deleteAsync(item, (BaseActivity) apkViewHolder.itemView.getContext());
                        } else {
                            FileUtils2.showGrantPermissionDialog(
                                    (ApkManagerActivity) context);
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });
    }

    private void removeItem(Context context, AppInfoItem item) {
        items.remove(item);
        // Rebinds every row, because removing the item shifts the positions of all later items.
        notifyDataSetChanged();
        IntentUtil.showCleanResult(context, context.getString(R.string.apk_manager),
                item.getSizeText());
    }

    private void deleteAsync(final AppInfoItem item, final BaseActivity activity) {
        // onPreExecute and onPostExecute run on the main thread around the background delete, so
        // the progress indicator covers exactly the file operation. No result is read from
        // deleteFile, so the row is removed once the background step ends. Using
        // THREAD_POOL_EXECUTOR lets the task start alongside other AsyncTasks instead of waiting
        // on the serial default executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                FileUtils2.deleteFile(ApkUtil.getApkFile(item.getPackageInfo()), activity);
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
        // Uses the position recorded by the last open or delete confirmation. It casts the
        // adapter's own context, so the adapter must have been built with a BaseActivity.
        deleteAsync(items.get(selectedPosition), (BaseActivity) context);
    }

    class ApkViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView sizeView;
        private TextView packageNameView;
        private TextView shareView;
        private TextView deleteView;
        private ImageView iconView;
        private TextView notInstalledView;

        public ApkViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.sizeView = (TextView) view.findViewById(R.id.tv_size);
            this.packageNameView = (TextView) view.findViewById(R.id.tv_pkg_name);
            this.iconView = (ImageView) view.findViewById(R.id.im_header);
            this.shareView = (TextView) view.findViewById(R.id.tv_share);
            this.deleteView = (TextView) view.findViewById(R.id.tv_delete);
            this.notInstalledView = (TextView) view.findViewById(R.id.tv_not_installed);
        }
    }
}
