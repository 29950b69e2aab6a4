/*
 * Lists the duplicate groups of one category taken from DuplicateFinder, lets the user check
 * files, and keeps a summary of the checked count and size. Deleting first drops the checked
 * entries from the shared list on the UI thread, then a RemoveFilesTask deletes them on disk and
 * opens the delete result screen with the count removed. On API 21+ with an SD card and no stored
 * tree URI, confirmation first asks for SD card access; a result with request code 100 stores the
 * URI and resumes the deletion. A result with request code 0 drops the row the adapter last
 * recorded as tapped.
 */
package com.caltabex.file.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.caltabex.file.DuplicateApplication;
import com.caltabex.file.activity.base.BaseActivity;
import com.caltabex.file.adapter.DuplicateResultAdapter;
import com.caltabex.file.storage.ActivityLauncher;
import com.caltabex.file.storage.DuplicateFinder;
import com.caltabex.file.storage.Logger;
import com.caltabex.file.storage.Preferences;
import com.caltabex.file.storage.StorageUtils;
import com.caltabex.file.storage.ToastHelper;
import com.caltabex.file.databinding.DuplicateListBinding;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;
import com.caltabex.file.listener.SelectionListener;
import com.caltabex.file.model.CheckedFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class DuplicateResultActivity extends BaseActivity<DuplicateListBinding> implements SelectionListener {

    /**
     * Category code from the "type" extra, default 0; 1 to 4 choose the image, audio, video and
     * document titles, anything else the all-files title.
     */
    private int type;
    /**
     * Mixed list shared by reference with the adapter; only CheckedFile entries are files, and
     * every loop here skips the other entries.
     */
    private ArrayList<Object> items;
    /**
     * Set after a back press; the delete task checks it between files and between group entries
     * and stops early once it is true.
     */
    private boolean backPressed = false;
    /**
     * Stays null when init finds no items and finishes early.
     */
    private DuplicateResultAdapter adapter;

    /**
     * Returns true when no file item is checked.
     */
    private boolean allUnchecked() {
        // Checks the whole list without stopping early; a list with no CheckedFile entries counts
        // as all unchecked.
        boolean value = true;
        for (Object object : items) {
            if (object instanceof CheckedFile) {
                if (((CheckedFile) object).isChecked()) {
                    value = false;
                }
            }
        }
        return value;
    }

    /**
     * Removes the checked items from the list, updates the summary and returns their files.
     */
    private ArrayList<File> removeCheckedItems() {
        ArrayList<File> fileList = new ArrayList<>();

        // Walking backwards means removing index i never shifts an entry that is still to be
        // visited. Non-file entries stay in the list even when every file after them is removed.
        for (int i = items.size() - 1; i >= 0; --i) {
            if (items.get(i) instanceof CheckedFile) {
                CheckedFile checkedFile = (CheckedFile) items.get(i);

                if (checkedFile.isChecked()) {
                    try {
                        items.remove(i);
                        fileList.add(checkedFile.getFile());
                    } catch (Exception e) {
                        Logger.error(Log.getStackTraceString(e));
                    }
                }
            }
        }

        // The adapter holds the same list, so this refresh is what makes the removals appear on
        // screen.
        if (adapter != null) {
            adapter.updateItems(items);
        }
        updateSummary();
        return fileList;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The tab index is the category code read in readIntent.
        items = DuplicateFinder.getInstance().getItemsForTab(type);
        // With nothing found, the result screen opens with a fixed message and this activity
        // finishes without creating an adapter.
        if (items.size() == 0) {
            ActivityLauncher.launchDeleteResult(this, StorageUtils.getCategoryName(type), "No Duplicate Files Found");
            finish();
            return;
        }

        adapter = new DuplicateResultAdapter(this, StorageUtils.getCategoryName(type), items, this);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerList.setAdapter(adapter);
        updateSummary();
    }

    public void startRemoval(String fileType, ArrayList<File> fileslist, ArrayList<File> keptFiles) {
        // Each call starts a new task; its onPreExecute shows progress on the calling thread
        // before the background work begins.
        new RemoveFilesTask(fileType, fileslist, keptFiles).execute();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.titleInclude.toolbar;
    }

    @Override
    protected String getTitleText() {
        int titleId;
        // For example type 3 gives the video scan title, while 0 or 7 both give the all-files
        // title.
        switch (type) {
            case 1:
                titleId = R.string.scan_image_file;
                break;
            case 2:
                titleId = R.string.scan_audio_file;
                break;
            case 3:
                titleId = R.string.scan_video_file;
                break;
            case 4:
                titleId = R.string.scan_doc_file;
                break;
            default:
                titleId = R.string.scan_all_file;
                break;
        }
        return getString(titleId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duplicate_result;
    }

    @Override
    protected void readIntent() {
        // A missing extra gives 0, which lists and titles the all-files category.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 with OK removes the entry at the position the adapter recorded on its last row
        // tap; the range check skips the initial -1.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            int pos = adapter.getSelectedPosition();

            if (pos >= 0 && pos < items.size()) {
                items.remove(pos);
            }

            if (adapter != null) {
                adapter.updateItems(items);
            }

            updateSummary();
        }

        // Code 100 carries the tree URI picked for SD card access.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            boolean alreadySet = false;
            if (data != null) {
                Uri treeUri = data.getData();

                // Persist URI permission so that it can be used later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int takeFlags = data.getFlags();
                    // Keeps only the read and write grant bits of the returned flags, the only
                    // bits takePersistableUriPermission accepts.
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (DuplicateApplication.getInstance() != null)
                        DuplicateApplication.getInstance().getContentResolver().
                                takePersistableUriPermission(treeUri, takeFlags);
                }

                // Only a URI recognized as removable storage is stored with the permission flag
                // set; any other URI clears both, while null data clears only the URI.
                if (StorageUtils.isRemovableStorageUri(treeUri)) {
                    Preferences.getInstance().putString("sdCardUri", treeUri.toString());
                    Preferences.getInstance().putBoolean("storagePermission", true);
                    alreadySet = true;
                } else {
                    ToastHelper.show(this, "Please Select Right SD Card.");
                    Preferences.getInstance().putString("sdCardUri", "");
                    Preferences.getInstance().putBoolean("storagePermission", false);
                }
            } else {
                ToastHelper.show(this, "Please Select Right SD Card.");
                Preferences.getInstance().putString("sdCardUri", "");
            }

            // Deletion resumes on its own only when a valid SD card URI has just been stored.
            if (alreadySet) {
                deleteSelected();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after super, which may already finish the activity; a running task sees
        // it on its next check.
        backPressed = true;
    }

    public void onDeleteClick(View v) {
        // Refuses with a toast when no file is checked; otherwise deletion waits for the user to
        // confirm in a dialog.
        if (allUnchecked()) {
            ToastHelper.showToast("Cannot delete, all items are unchecked");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_title);
        builder.setMessage(R.string.are_you_sure_to_delete);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The SD card prompt appears only on API 21+ when an SD card exists and no tree
                // URI has been stored; the deletion then continues from onActivityResult with code
                // 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        Preferences.getInstance().getString("sdCardUri", "").equals("") && StorageUtils.hasSdCard()) {
                    StorageUtils.showGrantPermissionDialog(DuplicateResultActivity.this);
                } else {
                    deleteSelected();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onSelectionChanged() {
        updateSummary();
    }

    public void updateSummary() {
        // An empty list returns at once and leaves the previous summary text on screen.
        if (items.size() == 0) return;

        long checkedSize = 0;
        int checkedCount = 0;
        for (Object object : items) {
            if (object instanceof CheckedFile) {
                // Checked files that no longer exist on disk are neither counted nor sized;
                // checked files of 1000 and 2500 bytes give 2 files and the formatted size of
                // 3500.
                if (((CheckedFile) object).isChecked() && ((CheckedFile) object).getFile().exists()) {
                    checkedCount++;
                    checkedSize += (((CheckedFile) object).getFile().length());
                }
            }
        }

        binding.deleteSizeText.setText("(" + String.valueOf(checkedCount) + " File(s), " + StorageUtils.formatSize(checkedSize) + " size)");
    }

    /**
     * removeCheckedItems runs here on the UI thread, so checked entries leave the list before the
     * task starts; the kept-files list passed on is always empty.
     */
    public void deleteSelected() {
        // delete file in background thread.
        startRemoval(StorageUtils.getCategoryName(type), removeCheckedItems(), new ArrayList<File>());
    }

    /**
     * Being an inner class, it reads items, type and backPressed from the activity directly;
     * activityRef is consulted only when showing the result.
     */
    private class RemoveFilesTask extends AsyncTask<Void, Void, Integer> {

        ArrayList<File> files, keptFiles;
        String fileType;
        private final WeakReference<DuplicateResultActivity> activityRef;

        public RemoveFilesTask(String type, ArrayList<File> filelist, ArrayList<File> keptFiles) {
            fileType = type;
            files = filelist;
            this.keptFiles = keptFiles;
            activityRef = new WeakReference<DuplicateResultActivity>(DuplicateResultActivity.this);
        }

        // Deletes every scanned file whose path matches the given file; true when one was deleted.
        private boolean removeDuplicate(final File files) {
            boolean deleted = false;
            // Only the group that holds this file's path is searched.
            HashMap<Long, ArrayList<File>> matchedFilesList = StorageUtils.getDuplicatesByType(fileType, files);
            // A null map means no group holds the file, so nothing is deleted and false is
            // returned.
            if (matchedFilesList != null) {
                ArrayList<File> scannedFiles = null;
                // If several groups contain the file, the last one met wins.
                for (ArrayList<File> group : matchedFilesList.values()) if (group.contains(files)) scannedFiles = group;
                if (scannedFiles != null && scannedFiles.size() > 0) {
                    for (int i = 0; i < scannedFiles.size(); i++) {
                        if (backPressed)
                            break;

                        if (scannedFiles.get(i).getPath().equals(files.getPath())) {
                            File file = scannedFiles.get(i);

                            // Below API 21 the plain File.delete is used.
                            if (Build.VERSION.SDK_INT < 21) {
                                try {
                                    deleted = file.delete();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            } else if (Build.VERSION.SDK_INT >= 21 && StorageUtils.isOnSdCard(file, DuplicateApplication.getInstance())) {
                                try {
                                    deleted = StorageUtils.getDocumentFile(fileType, file, false, DuplicateResultActivity.this).delete();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                try {
                                    deleted = file.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Removing at i and then decrementing keeps the loop on the entry that
                            // shifted into slot i. A file that could not be deleted stays in its group.
                            if (deleted) {
                                scannedFiles.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
            // Reflects only the last matching entry handled, so an earlier success can be
            // overwritten by a later failure.
            return deleted;
        }

        protected Integer doRemove(Void... params) {
            // Starts at 1 and grows once per file deleted. showResult reports size - 1, so 3
            // deleted files give 4 and display 3.
            int size = 1;
            // A null category name or list skips all work and returns 1, which shows 0 files
            // removed.
            if (fileType != null && items != null) {
                for (File fileloc : files) {
                    // After a back press the remaining files are left on disk, though
                    // removeCheckedItems has already taken them out of the list.
                    if (backPressed)
                        break;

                    if (removeDuplicate(fileloc))
                        size++;
                }
            }
            return size;
        }

        protected void showResult(Integer size) {
            try {
                // The result screen is skipped when the activity is gone or finishing, as after a
                // back press, and in that case hideProgress is not called.
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    activityRef.get().hideProgress();
                    ActivityLauncher.launchDeleteResult(DuplicateResultActivity.this, StorageUtils.getCategoryName(type), (size - 1) + "\nFile Removed");

                }
            } catch (Exception e) {
                Logger.error(Log.getStackTraceString(e));
            }
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Runs off the main thread; the delete loop and its back-press checks happen here.
            return doRemove(voids);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Runs on the main thread with the counter from doRemove.
            showResult(integer);
        }

        @Override
        protected void onPreExecute() {
            // Paired with hideProgress in showResult.
            showProgress();
        }
    }

}
