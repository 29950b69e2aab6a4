/*
 * Shows the name, size, path and an icon for one file passed in the intent, and lets the user
 * delete, open or share it. The intent carries the CheckedFile under "info" and a category string
 * under "type". That string is compared with localized string resources to choose the title,
 * fallback icon, thumbnail handling and viewer. Deletion goes through a confirmation dialog. On
 * API 21 and up, when an SD card is present but no SD card tree URI is saved, it first goes
 * through an access request whose result arrives in onActivityResult and resumes the deletion.
 * After a delete the activity reports RESULT_OK, goes back and opens the delete result screen.
 */
package com.caltabex.file.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caltabex.file.DuplicateApplication;
import com.caltabex.file.activity.base.BaseActivity;
import com.caltabex.file.storage.ActivityLauncher;
import com.caltabex.file.storage.Logger;
import com.caltabex.file.storage.Preferences;
import com.caltabex.file.storage.StorageUtils;
import com.caltabex.file.storage.ToastHelper;
import com.caltabex.file.databinding.FileDetailBinding;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;
import com.caltabex.file.model.CheckedFile;

import java.io.File;

public class FileInfoActivity extends BaseActivity<FileDetailBinding> {
    private CheckedFile fileItem;
    /**
     * Category as a localized display string, not a constant, so every comparison goes through
     * getString.
     */
    private String fileType;
    /**
     * Assigned only in getTitleText. If fileType matches none of the five categories there, it
     * stays at the field default 0.
     */
    private int iconRes;

    private void showFileInfo() {
        binding.fileNameText.setText(fileItem.getFile().getName());
        // Shows the file length in bytes after StorageUtils formats it for display.
        binding.sizeText.setText(String.valueOf(StorageUtils.formatSize(fileItem.getFile().length())));
        binding.pathText.setText(fileItem.getFile().getPath());
        showFileIcon();
    }

    private void showFileIcon() {
        // Images and videos get a thumbnail. Other files are matched by name suffix,
        // case-insensitively; only the suffix letters are checked, so "x.apk" and "myapk" both get
        // the Android icon. Anything else falls back to the category icon.
        if (fileType.equals(getString(R.string.images)) || fileType.equals(getString(R.string.videos))) {
            loadThumbnail();
        } else if (fileItem.getFile().getName().toLowerCase().endsWith("apk")) {
            binding.headerImage.setImageResource(R.drawable.android);
        } else if (fileItem.getFile().getName().toLowerCase().endsWith("zip") || fileItem.getFile().getName().toLowerCase().endsWith("jar")) {
            binding.headerImage.setImageResource(R.drawable.zip);
        } else {
            binding.headerImage.setImageResource(iconRes);
        }
    }

    private void loadThumbnail() {
        try {
            // The category icon serves both as the placeholder while Glide loads and as the image
            // shown if loading fails. Exceptions thrown while the request is built are logged and
            // leave the view unchanged.
            Glide.with(this).load(fileItem.getFile().getPath()).apply(new RequestOptions().placeholder(iconRes).error(iconRes)).into(binding.headerImage);
        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
        }
    }

    private void deleteFile() {
        // Runs on THREAD_POOL_EXECUTOR so the deletion does not wait behind other AsyncTasks.
        // onPreExecute and onPostExecute run on the UI thread, so the progress indicator spans the
        // whole background delete.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                StorageUtils.deleteDuplicate(FileInfoActivity.this, fileItem.getFile(), fileType);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideProgress();
                // RESULT_OK is set before going back, so the activity that opened this screen can
                // tell that the file was removed.
                setResult(RESULT_OK);
                onBackPressed();
                // The message is two lines: a count of 1 and a caption, for the delete result
                // screen.
                ActivityLauncher.launchDeleteResult(FileInfoActivity.this, fileType, "1" + "\n" + "File Removed");
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        showFileInfo();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.titleInclude.toolbar;
    }

    @Override
    protected String getTitleText() {
        // Besides returning the title, this picks iconRes for showFileIcon. A category that
        // matches none of the branches gets the app name as the title.
        int titleRes = R.string.app_name;
        // The resource string is compared against fileType, not the other way round, so a null
        // fileType simply matches no branch here.
        if (getString(R.string.audios).equals(fileType)) {
            titleRes = R.string.scan_audio_file;
            iconRes = R.drawable.audio;
        } else if (getString(R.string.videos).equals(fileType)) {
            titleRes = R.string.scan_video_file;
            iconRes = R.drawable.video;
        } else if (getString(R.string.documents).equals(fileType)) {
            iconRes = R.drawable.document;
            titleRes = R.string.scan_doc_file;
        } else if (getString(R.string.images).equals(fileType)) {
            iconRes = R.drawable.images;
            titleRes = R.string.scan_image_file;
        } else if (getString(R.string.others).equals(fileType)) {
            iconRes = R.drawable.others;
            titleRes = R.string.scan_all_file;
        }
        return getString(titleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_info;
    }

    @Override
    protected void readIntent() {
        fileType = getIntent().getStringExtra("type");
        // Deserialized from the intent, so this is a copy of the caller's item, and later changes
        // made here are not seen by the caller.
        fileItem = (CheckedFile) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the SD card access request
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri treeUri;
            boolean isSuccessGrant = false;
            // When data is null, only the saved URI is cleared and no deletion follows.
            if (data != null) {
                treeUri = data.getData();
                if (Build.VERSION.SDK_INT >= 19 && DuplicateApplication.getInstance() != null) {
                    // Keeps only the read and write grant bits from the returned intent, since
                    // takePersistableUriPermission accepts just those. Persisting the grant lets
                    // the tree URI be reused after a restart.
                    final int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    DuplicateApplication.getInstance().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                }

                // The grant is persisted before this check. A URI that is not on removable storage
                // is then rejected: the saved URI is cleared and the permission flag is set to
                // false.
                if (StorageUtils.isRemovableStorageUri(treeUri)) {
                    Preferences.getInstance().putString("sdCardUri", treeUri.toString());
                    Preferences.getInstance().putBoolean("storagePermission", true);
                    isSuccessGrant = true;
                } else {
                    ToastHelper.show(this, "Please Select Right SD Card.");
                    Preferences.getInstance().putString("sdCardUri", "");
                    Preferences.getInstance().putBoolean("storagePermission", false);
                }
            } else {
                ToastHelper.show(this, "Please Select Right SD Card.");
                Preferences.getInstance().putString("sdCardUri", "");
            }

            // The deletion the user confirmed resumes only when a valid SD card tree was granted.
            if (isSuccessGrant) {
                deleteFile();
            }
        }
    }

    public void onDeleteFileClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(fileItem.getFile().getName() + "\n\n" + getString(R.string.delete_content));
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asks for SD card tree access first only on API 21 and up, when no tree URI is
                // saved (the stored value is empty, which is also the default) and an SD card is
                // present. Otherwise it deletes at once; with an SD card this path runs again
                // after a grant via onActivityResult.
                if (Build.VERSION.SDK_INT >= 21 && Preferences.getInstance().getString("sdCardUri", "").equals("") && StorageUtils.hasSdCard()) {
                    StorageUtils.showGrantPermissionDialog(FileInfoActivity.this);
                } else {
                    deleteFile();
                }
            }
        });
        // A null listener just dismisses the dialog and leaves the file untouched.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public void onOpenFileClick(View v) {
        try {
            Intent intent = null;

            if (fileType.equals(getString(R.string.audios))) {
                intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                File file = new File(fileItem.getFile().getPath());
                // A missing audio file makes the click do nothing, with no message.
                if (!file.exists()) {
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                } else {
                    Uri apkURI = FileProvider.getUriForFile(
                            DuplicateApplication.getInstance(),
                            "com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.fileProvider",
                            file);
                    this.grantUriPermission(getPackageName(), apkURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkURI, "audio/*");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivity(Intent.createChooser(intent, "Complete action using"));
            } else if (fileType.equals(getString(R.string.videos))) {
                intent = new Intent(Intent.ACTION_VIEW);
                // Videos use StorageUtils to build the Uri and always get the read-grant flag,
                // whatever the API level.
                intent.setDataAndType(StorageUtils.getUriForFile(fileItem.getFile()), "video/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Complete action using"));
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri selectedUri = Uri.fromFile(fileItem.getFile());
                    Intent fileIntent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    String mimeType = mimeTypeMap.hasExtension(
                            MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()))
                            ? mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
                            .getFileExtensionFromUrl(selectedUri.toString()))
                            : "*/*";
                    fileIntent.setDataAndType(selectedUri, mimeType);
                    // Starts the viewer directly, without a chooser. When no app can handle the
                    // type, the exception is caught below.
                    startActivity(fileIntent);
                } else {
                    Intent targetIntent = new Intent(Intent.ACTION_VIEW);
                    Uri apkURI = FileProvider.getUriForFile(
                            DuplicateApplication.getInstance(),
                            "com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.fileProvider",
                            fileItem.getFile());
                    this.grantUriPermission(getPackageName(), apkURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String type = "*/*";
                    targetIntent.setType(type);
                    targetIntent.setData(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(fileItem.getFile()) : apkURI);
                    targetIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(targetIntent, "Complete action using"));
                }
            }
        } catch (Exception e) {
            Logger.debug("Duplicate item clicked: " + e.getLocalizedMessage());
            ToastHelper.show(R.string.no_app_found);
        }
    }

    public void onShareClick(View v) {
        StorageUtils.shareFile(this, fileItem.getFile());
    }
}
