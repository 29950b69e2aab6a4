/*
 * Shows short toasts, using the application instance as the context when the caller passes none.
 */
package com.caltabex.file.storage;

import android.content.Context;
import android.widget.Toast;

import com.caltabex.file.DuplicateApplication;

public class ToastHelper {

    /**
     * resId must be a string resource; its text is resolved through the application context.
     */
    public static void show(int resId) {
        Toast.makeText(DuplicateApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(DuplicateApplication.getInstance(), text);
    }
}
