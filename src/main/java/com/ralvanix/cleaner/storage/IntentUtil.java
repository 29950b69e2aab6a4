/*
 * Static launchers for the cleaner tools' screens. Plain screens start with no extras. A detail
 * screen gets its item under "info" and is started for a result with request 0. The clean result
 * and history screens accept any Context.
 */
package com.ralvanix.cleaner.storage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralvanix.cleaner.activity.ToolsNormalResultActivity;
import com.ralvanix.cleaner.activity.apk.ApkManagerActivity;
import com.ralvanix.cleaner.activity.apk.AppInfoActivity;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.activity.emptyfolder.EmptyFolderResultActivity;
import com.ralvanix.cleaner.activity.emptyfolder.ToolsCleanActivity;
import com.ralvanix.cleaner.activity.emptyfolder.history.HistoryActivity;
import com.ralvanix.cleaner.activity.emptyfolder.history.HistoryDetailActivity;
import com.ralvanix.cleaner.activity.largefile.ToolsFileInfoActivity;
import com.ralvanix.cleaner.activity.largefile.ToolsLargeFilesActivity;
import com.ralvanix.cleaner.model.AppInfoItem;
import com.ralvanix.cleaner.model.FileItem;
import com.ralvanix.cleaner.model.LogEntry;

/**
 * Opens the cleaner tools' screens with the extras they read.
 */
public class IntentUtil {

    public static void openLargeFileCleaner(Activity activity) {
        activity.startActivity(new Intent(activity, ToolsLargeFilesActivity.class));
    }

    public static void openApkManager(Activity activity) {
        activity.startActivity(new Intent(activity, ApkManagerActivity.class));
    }

    public static void openEmptyFolderCleaner(Activity activity) {
        activity.startActivity(new Intent(activity, ToolsCleanActivity.class));
    }

    /**
     * Started for a result (request 0), so the list can drop the row once the APK is deleted.
     */
    public static void openApkItem(BaseActivity activity, AppInfoItem item) {
        Intent intent = new Intent(activity, AppInfoActivity.class);
        intent.putExtra("info", item);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Same pattern as openApkItem: the FileItem goes under "info" and the request code is 0, so
     * the caller's onActivityResult sees the outcome.
     */
    public static void openFileItem(BaseActivity activity, FileItem item) {
        Intent intent = new Intent(activity, ToolsFileInfoActivity.class);
        intent.putExtra("info", item);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * name and info are two strings the result screen reads back under those keys.
     */
    public static void showCleanResult(Context context, String name, String info) {
        Intent intent = new Intent(context, ToolsNormalResultActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static void openHistory(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    /**
     * openLogEntry and openHistoryDetail both put the entry under "history" but open different
     * screens, and each screen reads that same key.
     */
    public static void openLogEntry(Context context, LogEntry entry) {
        Intent intent = new Intent(context, EmptyFolderResultActivity.class);
        intent.putExtra("history", entry);
        context.startActivity(intent);
    }

    public static void openHistoryDetail(Context context, LogEntry entry) {
        Intent intent = new Intent(context, HistoryDetailActivity.class);
        intent.putExtra("history", entry);
        context.startActivity(intent);
    }
}
