/*
 * Shows three tool cards. Each card opens a cleaner screen once the app can read external storage.
 * Permission is checked on creation and on each click. When it is missing, read and write access
 * are requested, and the clicked tool is stored in pendingTool. When the result comes back
 * granted, three strings are passed to com.c.a.b.a and the stored tool is opened. When it is
 * denied, a toast is shown.
 */
package com.ralvanix.cleaner.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.databinding.FragmentMoreToolsBinding;
import com.ralvanix.cleaner.fragment.base.BaseFragment;
import com.ralvanix.cleaner.storage.IntentUtil;
import com.caltabex.file.storage.ToastHelper;

public class MoreToolsFragment extends BaseFragment<FragmentMoreToolsBinding> implements View.OnClickListener {

    /**
     * The tool to open after a grant: 0 is the empty folder cleaner, 1 the large file cleaner, 2
     * the APK manager, and -1 means none. It is never reset, so it keeps the last value.
     */
    private int pendingTool = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_tools;
    }

    @Override
    protected void onStartView() {

    }

    @Override
    protected void bindListeners() {
        binding.cvLargeFile.setOnClickListener(this);
        binding.cvCleanApk.setOnClickListener(this);
        binding.cvEmptyFolderCleaner.setOnClickListener(this);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        // Asks at creation time. A grant that arrives while pendingTool is still -1 matches no
        // case, so no tool opens.
        checkStoragePermission();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each branch opens its tool at once when permission is held; otherwise it records the
        // tool and waits for the permission result.
        if (v.getId() == R.id.cv_large_file) {
            if (checkStoragePermission()) {
                IntentUtil.openLargeFileCleaner(activity);
            } else {
                pendingTool = 1;
            }
        } else if (v.getId() == R.id.cv_clean_apk) {
            if (checkStoragePermission()) {
                IntentUtil.openApkManager(activity);
            } else {
                pendingTool = 2;
            }
        } else if (v.getId() == R.id.cv_empty_folder_cleaner) {
            if (checkStoragePermission()) {
                IntentUtil.openEmptyFolderCleaner(activity);
            } else {
                pendingTool = 0;
            }
        }
    }

    private boolean checkStoragePermission() {
        // Below API 23, storage permissions are granted at install time, so no runtime check is
        // made.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Asks for both read and write with request code 0, then returns false so the
                // caller defers the tool. The fragment asks, so the answer comes back to it.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, which is the read permission because it was requested
        // first. An empty result array, as on a cancelled request, falls to the toast. The request
        // code is not checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (pendingTool) {
                case 0:
                    // Only the deferred path makes this call, so a tool opened directly from
                    // onClick passes nothing to com.c.a.b.a.
                    com.c.a.b.a(activity, "Discovery_Tools", "empty_folder_cleaner");
                    IntentUtil.openEmptyFolderCleaner(activity);
                    break;
                case 1:
                    com.c.a.b.a(activity, "Discovery_Tools", "large_file_cleaner");
                    IntentUtil.openLargeFileCleaner(activity);
                    break;
                case 2:
                    com.c.a.b.a(activity, "Discovery_Tools", "manage_apk");
                    IntentUtil.openApkManager(activity);
                    break;
            }
        } else {
            // Shown for every denial, whatever tool was pending.
            ToastHelper.show(R.string.storage_permission);
        }
    }
}
