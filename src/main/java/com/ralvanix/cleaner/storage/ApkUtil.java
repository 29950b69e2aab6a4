package com.ralvanix.cleaner.storage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ralvanix.cleaner.model.AppInfoItem;

import java.io.File;

/**
 * APK actions on an AppInfoItem: hand its archive to the system installer, or uninstall its
 * package.
 */
public class ApkUtil {
    private static final ApkUtil instance = new ApkUtil();

    public static ApkUtil getInstance() {
        return instance;
    }

    /**
     * The APK file an item was read from: AppInfoItem points the source dir at it.
     */
    public static File getApkFile(PackageInfo packageInfo) {
        return new File(packageInfo.applicationInfo.sourceDir);
    }

    public void installApk(Activity activity, AppInfoItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer gets a shareable content URI with the package-archive MIME type; the read
        // grant below lets it open that URI.
        intent.setDataAndType(FileUtils2.getShareUri(getApkFile(item.getPackageInfo())), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public void uninstallApp(AppInfoItem item) {
        // Removal goes by package name, not by file.
        FileUtils2.uninstallApp(item.getPackageName());
    }
}
