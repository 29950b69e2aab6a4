/*
 * Shows one app or apk, passed as the "info" extra, and offers actions on it.
 * AppInfoItem.isSelected picks which action cards are visible. Deleting runs confirm dialog, then
 * an SD card access request (request 100) when no card URI is stored, then a background delete
 * with progress, then finishWithResult. Installing on API 26 and above first checks permission to
 * install unknown apps; if missing, it opens that setting with request 10086 and retries when the
 * user comes back with RESULT_OK. Both request codes meet again in onActivityResult.
 */
package com.ralvanix.cleaner.activity.apk;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.databinding.AppDetailBinding;
import com.ralvanix.cleaner.model.AppInfoItem;
import com.ralvanix.cleaner.storage.ApkUtil;
import com.ralvanix.cleaner.storage.FileUtils2;
import com.ralvanix.cleaner.storage.IntentUtil;
import com.caltabex.file.storage.Preferences;
import com.caltabex.file.storage.ToastHelper;

public class AppInfoActivity extends BaseActivity<AppDetailBinding> {

    private AppInfoItem appInfo;

    private void showAppInfo(){
        binding.textVersionName.setText(appInfo.getVersionName());
        binding.textAppName.setText(appInfo.getLabel());
        binding.textSize.setText(appInfo.getSizeText());
        binding.textPackageName.setText(appInfo.getPackageName());
        // The icon is loaded from the ApplicationInfo through this activity's PackageManager.
        binding.imageHeader.setImageDrawable(appInfo.getApplicationInfo().loadIcon(getPackageManager()));
        // When isSelected is false the info, open and uninstall cards are hidden and the
        // delete-apk card stays; when true only the delete-apk card is hidden.
        if (!appInfo.isSelected()){
            binding.cardAppInfo.setVisibility(View.GONE);
            binding.cardOpenApp.setVisibility(View.GONE);
            binding.cardUninstallApp.setVisibility(View.GONE);
        } else {
            binding.cardDeleteApk.setVisibility(View.GONE);
        }

    }
    @Override
    protected void initContent(Bundle state) {
        showAppInfo();
    }

    private void deleteApk(){
        // onPreExecute shows progress on the UI thread, doInBackground deletes on a worker thread,
        // and onPostExecute hides progress and finishes; THREAD_POOL_EXECUTOR lets this run beside
        // other tasks instead of queueing on the default serial executor.
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                // The file to delete is the one ApkUtil finds for the item's PackageInfo, with
                // this activity passed along.
                FileUtils2.deleteFile(ApkUtil.getApkFile(appInfo.getPackageInfo()), AppInfoActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideProgress();
                onDeleteFinished();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void finishWithResult(){
        // The result is set before going back so ApkManagerActivity sees RESULT_OK and trims its
        // list.
        setResult(RESULT_OK);
        onBackPressed();
        // Shows the result screen with the apk manager title and the freed size text.
        IntentUtil.showCleanResult(this, getString(R.string.apk_manager), appInfo.getSizeText());
    }

    private void onDeleteFinished(){
        finishWithResult();
    }

    private void installApk(){
        // canRequestPackageInstalls exists from API 26, so older versions go straight to
        // installing.
        if (Build.VERSION.SDK_INT >= 26) {
            PackageManager pm = getPackageManager();
            boolean isInstallPermissionGranted = pm.canRequestPackageInstalls();
            if (!isInstallPermissionGranted) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                builder.setPositiveButton(R.string.ok_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            openUnknownSourcesSettings();
                        }
                    }
                });
                builder.show();
                // Returning here means installing only resumes from onActivityResult after the
                // settings screen reports RESULT_OK.
                return;
            }
        }

        ApkUtil.getInstance().installApk(this, appInfo);
    }

    private void openUnknownSourcesSettings() {
        // The "package:" URI makes the settings screen open on this app's own unknown-sources
        // switch.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, 10086);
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
        return R.layout.activity_app_info;
    }

    @Override
    protected void onContentReady() {

    }

    @Override
    protected void loadIntentExtras() {
        appInfo = getIntent().getParcelableExtra("info");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // installApk checks the permission again, so a user who left it off sees the dialog once
        // more.
        if (resultCode == RESULT_OK && requestCode == 10086){
            installApk();
        }
        // Same SD card handling as ApkManagerActivity, except that a valid root goes on to delete
        // the apk.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                boolean storagePermission = false;
                if (data != null) {
                    Uri uri = data.getData();
                    if (Build.VERSION.SDK_INT >= 19) {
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
                        Preferences.getInstance().putString("sdCardUri", "");
                        Preferences.getInstance().putBoolean("storagePermission", false);
                    }
                } else {
                    ToastHelper.show(this, "Please Select Right SD Card.");
                    Preferences.getInstance().putString("sdCardUri", "");
                }

                if (storagePermission) {
                    deleteApk();
                }
            }
        }
    }

    public void onAppInfoClick(View view){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", appInfo.getPackageName(), null));
        startActivity(intent);
    }

    public void onDeleteApkClick(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message is the app label, a blank line, then the delete_content text.
        builder.setMessage(appInfo.getLabel() + "\n\n" + getString(R.string.delete_content));
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ask for SD card access first when it has not been granted yet
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Preferences.getInstance().getString("sdCardUri", "").equals("") && FileUtils2.hasSdCardStorage()) {
                    FileUtils2.requestSdCardAccess(AppInfoActivity.this);
                } else {
                    deleteApk();
                }
            }
        });
        // A null listener just closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public void onGooglePlayClick(View view){
        FileUtils2.openInPlayStore(this, appInfo.getPackageName());
    }

    public void onInstallAppClick(View view){
        installApk();
    }

    public void onOpenAppClick(View view){
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
        // Packages with no launcher activity give null, and then the click does nothing.
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
    }

    public void onShareClick(View view){
        // Shares the same apk file that deleteApk would remove.
        FileUtils2.shareFile(this, ApkUtil.getApkFile(appInfo.getPackageInfo()));
    }

    public void onUninstallAppClick(View view){
        ApkUtil.getInstance().uninstallApp(appInfo);
    }
}
