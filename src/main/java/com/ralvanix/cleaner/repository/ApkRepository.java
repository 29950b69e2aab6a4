/*
 * Walks every storage volume's tree depth-first and reads the package info of each .apk file. It
 * emits an AppInfoItem for each readable file and completes after the last volume. The work runs
 * on the io scheduler and items arrive on the main thread. The BUFFER strategy queues every item
 * rather than dropping any if the subscriber falls behind.
 */
package com.ralvanix.cleaner.repository;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralvanix.cleaner.AppContextHolder;
import com.ralvanix.cleaner.icon.FileTypeChecker;
import com.ralvanix.cleaner.model.AppInfoItem;
import com.ralvanix.cleaner.storage.FileUtils2;

import java.io.File;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds the .apk files on the storage volumes, off the main thread, and emits one AppInfoItem per
 * file that the package manager can read, on the main thread.
 */
public class ApkRepository {

    public static Flowable<AppInfoItem> allApks() {
        return Flowable.create(new FlowableOnSubscribe<AppInfoItem>() {
            @Override
            public void subscribe(FlowableEmitter<AppInfoItem> e) {
                Context context = AppContextHolder.getInstance().getContext();
                for (String rootDir : FileUtils2.getStorageVolumes(context)) {
                    scanFolder(new File(rootDir), context.getPackageManager(), e);
                }
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The APK manager orders its list by label, so the recent list holds the same files.
     */
    public static Flowable<AppInfoItem> recentApks() {
        return allApks();
    }

    /**
     * listFiles is null for a folder that cannot be read, which quietly ends that branch.
     */
    private static void scanFolder(File folder, PackageManager pm, FlowableEmitter<AppInfoItem> e) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file, pm, e);
            } else if (FileTypeChecker.isApk(file.getPath())) {
                // Null for a file the package manager cannot parse; such a file is skipped.
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                if (info != null) {
                    // Pointing both source dirs at the archive lets loadLabel read the label from
                    // that file. ApkUtil.getApkFile later recovers the path from sourceDir.
                    info.applicationInfo.sourceDir = file.getPath();
                    info.applicationInfo.publicSourceDir = file.getPath();
                    AppInfoItem item = new AppInfoItem(info, info.applicationInfo.loadLabel(pm).toString(), file.length(), file.getPath());
                    // Installed packages start out selected.
                    item.setSelected(item.isInstalled());
                    e.onNext(item);
                }
            }
        }
    }
}
