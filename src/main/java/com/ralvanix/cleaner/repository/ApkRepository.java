package com.ralvanix.cleaner.repository;

import a.a.c_2;
import a.a.d_2;
import a.a.e_2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralvanix.cleaner.AppContextHolder;
import com.ralvanix.cleaner.icon.FileTypeChecker;
import com.ralvanix.cleaner.model.AppInfoItem;
import com.ralvanix.cleaner.storage.FileUtils2;

import java.io.File;

/**
 * Finds the .apk files on the storage volumes, off the main thread, and emits one AppInfoItem per
 * file that the package manager can read, on the main thread.
 */
public class ApkRepository {

    public static c_2<AppInfoItem> allApks() {
        return c_2.a(new e_2<AppInfoItem>() {
            @Override
            public void a(d_2<AppInfoItem> e) {
                Context context = AppContextHolder.getInstance().getContext();
                for (String rootDir : FileUtils2.getStorageVolumes(context)) {
                    scanFolder(new File(rootDir), context.getPackageManager(), e);
                }
                e.a();
            }
        }, a.a.a_2.BUFFER).b(a.a.g.a_2.a()).c(a.a.a.b.a_2.a());
    }

    /**
     * The APK manager orders its list by label, so the recent list holds the same files.
     */
    public static c_2<AppInfoItem> recentApks() {
        return allApks();
    }

    private static void scanFolder(File folder, PackageManager pm, d_2<AppInfoItem> e) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file, pm, e);
            } else if (FileTypeChecker.isApk(file.getPath())) {
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                if (info != null) {
                    info.applicationInfo.sourceDir = file.getPath();
                    info.applicationInfo.publicSourceDir = file.getPath();
                    AppInfoItem item = new AppInfoItem(info, info.applicationInfo.loadLabel(pm).toString(), file.length(), file.getPath());
                    item.setSelected(item.isInstalled());
                    e.a(item);
                }
            }
        }
    }
}
