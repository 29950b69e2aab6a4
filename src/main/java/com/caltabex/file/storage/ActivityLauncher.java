/*
 * Static helpers that build each duplicate finder screen's intent and start it from the given
 * activity.
 */
package com.caltabex.file.storage;

import android.app.Activity;
import android.content.Intent;

import com.caltabex.file.activity.DeleteResultActivity;
import com.caltabex.file.activity.DuplicateResultActivity;
import com.caltabex.file.activity.FileInfoActivity;
import com.caltabex.file.activity.MainActivity;
import com.caltabex.file.activity.base.BaseActivity;
import com.caltabex.file.model.CheckedFile;

/**
 * Opens the duplicate finder's screens with the extras they read.
 */
public class ActivityLauncher {

    public static void startMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Here "type" holds an int scan type, while the two methods below put a String under the same
     * key; each target screen reads its own kind.
     */
    public static void showScanResult(Activity activity, int type) {
        Intent intent = new Intent(activity, DuplicateResultActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * info is the text the result screen shows, such as "1\nFile Removed" after one deletion.
     */
    public static void launchDeleteResult(Activity activity, String type, String info) {
        Intent intent = new Intent(activity, DeleteResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * Started for a result (request 0), so the list can drop the file once it is deleted.
     */
    public static void openFileDetail(BaseActivity activity, String type, CheckedFile file) {
        Intent intent = new Intent(activity, FileInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", file);
        // The file travels as an intent extra, so CheckedFile must be Serializable or Parcelable.
        activity.startActivityForResult(intent, 0);
    }
}
