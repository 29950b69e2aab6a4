/*
 * Deletes empty folders on primary external storage and on a second volume when one is found, and
 * logs each path in a StringBuffer. A worker thread writes the log and currentPath, and the main
 * thread reads them through MessageHandler. cleanAndStartScan runs scanDirectory in passes. Each
 * step of the scan posts a message, and updateUi then copies the log and path into the views. Once
 * the log ends with "Finished.", updateUi calls showResult a single time. showResult counts the
 * items, saves the log through HistoryRepository and shows a dialog. Pressing back sets cancelled,
 * which stops the loops and keeps the result from being shown.
 */
package com.ralvanix.cleaner.activity.emptyfolder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.databinding.DeleteLogBinding;
import com.ralvanix.cleaner.repository.HistoryRepository;
import com.ralvanix.cleaner.storage.FileUtils2;
import com.ralvanix.cleaner.storage.IntentUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class ToolsCleanActivity extends BaseActivity<DeleteLogBinding> {
    /**
     * The shared log, one path per line. The worker appends to it, and scanDirectory replaces it
     * with a new sorted buffer, so the field is reassigned while the main thread reads it.
     */
    private StringBuffer output = new StringBuffer();
    private String currentPath = "";
    /**
     * Keeps showResult to one call, because updateUi keeps receiving messages after "Finished."
     * appears.
     */
    private boolean resultShown = false;
    /**
     * True while the success dialog is up. Its dismiss listener clears it.
     */
    private boolean dialogShowing = false;
    /**
     * Declared volatile so the worker thread sees the write made by onBackPressed on the main
     * thread.
     */
    private volatile boolean cancelled = false;

    private void cleanAndStartScan() {
        binding.progressLoading.setVisibility(View.VISIBLE);
        output.setLength(0);
        currentPath = "";
        // The no-argument Handler binds to the looper of the thread that calls this method, so
        // updateUi runs on that thread and not on the worker.
        MessageHandler handler = new MessageHandler(this);
        new Thread(new Runnable() {
            public void run() {
                int length;
                // Rescan each storage root until a pass adds nothing to the log
                do {
                    // More than one pass is needed because scanDirectory lists a folder before it
                    // recurses into it. If deleting a child leaves the parent empty, the parent is
                    // only deleted on the next pass.
                    length = output.length();
                    scanDirectory(Environment.getExternalStorageDirectory().toString(), handler);
                } while (length != output.length() && !cancelled);
                do {
                    length = output.length();
                    // getSecondVolumeRoot may return null. scanDirectory returns at once on null,
                    // so this loop then ends after one pass.
                    scanDirectory(getSecondVolumeRoot(), handler);
                } while (length != output.length() && !cancelled);
                // "Finished." is the marker that updateUi waits for. The blank line before it is
                // one of the three non-item parts that showResult subtracts.
                output.append("\n\n").append("Finished.");
                currentPath = "";
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void showResult() {
        // Example: "\n/a\n/b\n\nFinished." splits into 5 parts, and 5 - 3 gives 2 items. The three
        // parts that are not items are the leading blank line, the separator and "Finished.".
        // Lines of folders that failed to delete are not counted.
        String[] lines = output.toString().split("\r\n|\r|\n");
        int lineSize = lines.length - 3;
        // A failed deletion still takes a line, so each such line takes one off the count.
        for (String line : lines) if (line.endsWith(" : Failed")) lineSize--;
        binding.textTotalDeleted.setVisibility(View.VISIBLE);
        binding.textTotalDeleted.setText(lineSize+" items deleted");
        binding.progressLoading.setVisibility(View.GONE);
        // The saved count excludes failures, but the saved log text still holds the " : Failed"
        // lines.
        reportResult(lineSize, output.toString());
        showSuccessDialog();
    }

    private void reportResult(int lineSize, String log) {
        new HistoryRepository(this).add(lineSize, log, System.currentTimeMillis());
    }

    private void showSuccessDialog() {
        // A dialog cannot be shown once the activity is finishing, for example after back is
        // pressed.
        if (isFinishing()){
            return;
        }
        dialogShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ToolsDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.lv_delete_success, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.show();
        ((TextView) view.findViewById(R.id.tv_title)).setText(binding.textTotalDeleted.getText());
        ((ImageView) view.findViewById(R.id.im_right)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogShowing = false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean;
    }

    @Override
    protected void loadIntentExtras() {
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        cleanAndStartScan();
    }

    public void onDetailClick(View view) {
        IntentUtil.openHistory(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.empty_folder_cleaner);
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolsTitle.toolbar;
    }

    @Override
    protected void onContentReady() {
    }

    public void updateUi(Message msg) {
        // Skips the redraw when neither the path nor the log has changed since the last message.
        if(currentPath.toString().equals(binding.textNowView.getText().toString()) && output.toString().equals(binding.textLog.getText().toString())){
            return;
        }
        binding.textNowView.setText(currentPath);
        binding.textLog.setText(output);
        // An empty path means no scan step is in progress, so the "Checking" line is hidden.
        if (currentPath.equals("")) {
            binding.textNowView.setVisibility(View.GONE);
        } else {
            binding.textNowView.setVisibility(View.VISIBLE);
        }
        if (output.toString().endsWith("Finished.")) {
            // A cancelled scan still appends "Finished.", but no result is shown or saved for it.
            if (!resultShown && !cancelled) {
                resultShown = true;
                showResult();
            }
        } else {
            binding.textTotalDeleted.setVisibility(View.GONE);
        }
        // Posted so the scroll runs after the new text has been laid out. Otherwise it would stop
        // short of the last line.
        binding.scrollLog.post(new Runnable() {
            @Override
            public void run() {
                binding.scrollLog.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onBackPressed() {
        cancelled = true;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void scanDirectory(String path, Handler handle) {
        // Null roots, app data trees and LOST.DIR are not scanned, so nothing in them is deleted.
        if (path == null || path.endsWith("/Android/data") || path.endsWith("LOST.DIR")) {
            return;
        }
        currentPath = "Checking: "+path;
        handle.sendEmptyMessage(0);
        // listFiles returns null when the path is not a readable directory. That case does
        // nothing, not even the re-sort of the log.
        File[] filesAndDirs = new File(path).listFiles();
        if (filesAndDirs != null) {
            // Only a directory with no entries reaches this delete, so files themselves are never
            // removed. Each path is put on its own line before it is appended.
            if (filesAndDirs.length == 0) {
                if (new File(path).delete()) {
                    if (!output.toString().endsWith("\n")) {
                        output.append("\n");
                    }
                    output.append(path);
                } else {
                    if (!output.toString().endsWith("\n")) {
                        output.append("\n");
                    }
                    output.append(path).append(" : Failed");
                }
                handle.sendEmptyMessage(0);
            } else {
                for (int i = 0; i < filesAndDirs.length && !cancelled; i++) {
                    File file = filesAndDirs[i];
                    // The scan descends only into folders it can both read and write.
                    if (file.isDirectory() && !file.isFile()) {
                        if (file.canRead() && file.canWrite()) {
                            scanDirectory(file.getAbsolutePath(), handle);
                        }
                    }
                }
            }
            // Remove duplicate log lines and sort them
            Set<String> listSet = new HashSet(Arrays.asList(output.toString().split("\n")));
            // A TreeSet sorts lines as strings, so the empty first line stays first. The re-sort
            // runs for every folder that has a listing, which rebuilds the whole log at each level
            // of the walk.
            Set<String> newListSet = new TreeSet();
            newListSet.addAll(listSet);
            StringBuffer newOutput = new StringBuffer();
            Iterator<String> inter = newListSet.iterator();
            boolean first = true;
            while (inter.hasNext() && !cancelled) {
                String send = inter.next();
                if (first) {
                    first = false;
                } else {
                    newOutput.append("\n");
                }
                newOutput.append(send);
            }
            output = newOutput;
        }
    }
    public String getSecondVolumeRoot() {
        // Below API 19, the path comes from FileUtils2. From API 19, getExternalFilesDirs gives
        // the app's folder on each volume, and the second entry, when it is non-null, lies on
        // another volume. The path is cut just before "Android", dropping the slash too. For
        // example, "/storage/XXXX/Android/data/pkg/files" becomes "/storage/XXXX".
        if(Build.VERSION.SDK_INT < 19){
            return FileUtils2.getSdCardPath();
        }else{
            File[] dirs = getExternalFilesDirs("");
            if (dirs.length > 1 && dirs[1] != null) {
                String path2 = dirs[1].getAbsolutePath();
                return path2.substring(0, path2.indexOf("Android")-1);
            }
        }
        return null;
    }
    /**
     * Holds the activity only weakly, so queued messages do not keep a closed screen alive.
     * Messages that arrive after the activity is collected are dropped. The message's contents are
     * ignored, and every message triggers a full refresh.
     */
    public static class MessageHandler extends Handler {
        private final WeakReference<ToolsCleanActivity> activityRef;

        public MessageHandler(ToolsCleanActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ToolsCleanActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateUi(msg);
            }
        }
    }
}
