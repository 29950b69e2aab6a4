/*
 * Sends debug and error messages to logcat under one shared tag.
 */
package com.caltabex.file.storage;

import android.util.Log;

public class Logger {
    private static final String TAG = "DuplicateFinder";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
