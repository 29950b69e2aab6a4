/*
 * Shared helpers for the cleaner tool tests. They make files in the emulated storage, wait on the
 * main looper, start screens, and read rows and text from views. Background work in the app posts
 * to the main looper, so `waitUntil` and `confirmLatestDialog` idle it before results are checked.
 * `SdCardContext` is a Robolectric shadow whose static `card` field, set by a test before a screen
 * starts, adds a second storage volume.
 */
package com.ralvanix.cleaner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/** Shared steps of the cleaner tool tests. */
final class ToolsTestSupport {

    /**
     * 1024 × 1024 bytes; a file of 50 * MB is expected to be labelled "50 MB".
     */
    static final long MB = 1048576;

    /** The primary storage root the app scans (its files dir cut at /Android/data). */
    static File storageRoot() {
        String dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
        // Cuts the path at its last "/Android/data", so "/x/Android/data/p/files" gives "/x".
        return new File(dir.substring(0, dir.lastIndexOf("/Android/data")));
    }

    /** A sparse file. */
    static File file(File dir, String name, long length) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // Setting the length gives the file its full size without writing any content.
            raf.setLength(length);
        }
        return file;
    }

    /** A real APK of the installed app: the build's own resource package. */
    static File apk(File dir, String name) throws Exception {
        Properties config = new Properties();
        // Robolectric's test config names the resource APK it built; `Files.copy` without options
        // throws if the target already exists.
        config.load(ToolsTestSupport.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        dir.mkdirs();
        File apk = new File(dir, name);
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath());
        return apk;
    }

    /** An APK of org.notes ("Alpha Notes" 1.2), not installed, as the package manager reads it. */
    static File notesApk(File dir, long length) throws Exception {
        File apk = file(dir, "notes.apk", length);
        PackageInfo info = new PackageInfo();
        info.packageName = "org.notes";
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "org.notes";
        info.applicationInfo.nonLocalizedLabel = "Alpha Notes";
        // The shadow package manager returns this info for this path, so the zero-filled file
        // passes as the notes APK.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        return apk;
    }

    /** Lets the main looper run (background work posts back to it) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline. The looper is idled before each check, so posted results count, and
        // a condition that holds at the last try still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent the screen started for a result. */
    static Intent asked(Activity screen) {
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    static int rowCount(RecyclerView list) {
        // Rows are the children of the list's first child, not of the RecyclerView itself.
        return ((ViewGroup) list.getChildAt(0)).getChildCount();
    }

    static View row(RecyclerView list, int index) {
        return ((ViewGroup) list.getChildAt(0)).getChildAt(index);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static ArrayList<View> find(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Clicks the card (the clickable parent) showing the text. */
    static void clickText(Activity screen, String text) {
        View target = find(screen.getWindow().getDecorView(), text).get(0);
        // Climbs from the matched text view to the first clickable ancestor, which is taken to be
        // the card.
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    static void confirmLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that work the positive button posts runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a removable volume, "card", to getExternalFilesDirs (Robolectric gives only the primary one). */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class SdCardContext extends ShadowContextImpl {
        /**
         * Static, so a test sets it before the screen starts; null reports only the primary
         * volume.
         */
        static File card;

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            File primary = super.getExternalFilesDirs(type)[0];
            // Keeps the "/Android/data/..." suffix of the primary path and puts it under the card,
            // so the card's entry mirrors the primary layout.
            String appDir = primary.getPath().substring(primary.getPath().lastIndexOf("/Android/data"));
            return card == null ? new File[]{primary} : new File[]{primary, new File(card, appDir)};
        }
    }
}
