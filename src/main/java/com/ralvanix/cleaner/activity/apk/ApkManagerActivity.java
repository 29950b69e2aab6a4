/*
 * Hosts the apk list fragment from activity_apk_manager and handles results returned to this
 * screen. Request 0 with RESULT_OK tells the fragment to trim its apk list. Request 100 carries an
 * SD card location picked by the user: its access grant is kept, the URI is checked as an SD card
 * root, and the outcome is stored under the "sdCardUri" and "storagePermission" preferences. Only
 * a valid root refreshes the fragment's adapter.
 */
package com.ralvanix.cleaner.activity.apk;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.databinding.ToolsHeaderBinding;
import com.ralvanix.cleaner.storage.FileUtils2;
import com.caltabex.file.storage.Preferences;
import com.caltabex.file.storage.ToastHelper;
import com.ralvanix.cleaner.fragment.ApkListFragment;

/**
 * Apk 清理画面
 */
public class ApkManagerActivity extends BaseActivity<ToolsHeaderBinding> {


    @Override
    protected void initContent(Bundle state) {
    }


    @Override
    protected Toolbar getToolbar() {
        return binding.toolsTitle.toolbar;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.apk_manager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apk_manager;
    }

    @Override
    protected void onContentReady() {

    }

    @Override
    protected void loadIntentExtras() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast assumes fragment_apk_manager holds an ApkListFragment.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK arrives here when AppInfoActivity finishes after deleting an apk.
                ApkListFragment fragment = (ApkListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_apk_manager);
                fragment.trimApks();
            }
        }
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Starts false so a null intent or a wrong folder skips the refresh below.
                boolean storagePermission = false;
                if (data != null) {
                    Uri uri = data.getData();
                    // takePersistableUriPermission exists from API 19, where the grant can outlive
                    // this process.
                    if (Build.VERSION.SDK_INT >= 19) {
                        // Keeps only the read and write grant bits from the returned flags, the
                        // only ones the persist call accepts.
                        int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getContentResolver().takePersistableUriPermission(uri, flags);
                    }
                    storagePermission = FileUtils2.isSdCardRootUri(uri);
                    if (storagePermission) {
                        Preferences.getInstance().putString("sdCardUri", uri.toString());
                        Preferences.getInstance().putBoolean("storagePermission", true);
                    } else {
                        ToastHelper.show(this, "Please Select Right SD Card.");
                        // Clearing the stored URI makes later checks that compare it with "" ask
                        // for SD card access again.
                        Preferences.getInstance().putString("sdCardUri", "");
                        Preferences.getInstance().putBoolean("storagePermission", false);
                    }
                } else {
                    // With no intent only the URI is cleared; the "storagePermission" value is
                    // left as it was.
                    ToastHelper.show(this, "Please Select Right SD Card.");
                    Preferences.getInstance().putString("sdCardUri", "");
                }

                if (storagePermission) {
                    ApkListFragment fragment = (ApkListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_apk_manager);
                    fragment.refreshAdapter();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
