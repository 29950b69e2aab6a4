/*
 * Exercises the APK manager screens against a storage tree that is rebuilt before each test. The
 * tree holds one APK in Download, one in Apps/old, and a plain text file that must not be listed.
 * openList starts ApkManagerActivity and waits until its refresh indicator stops. openDetails
 * clicks a row, keeps the intent that click started in the opened field, and starts
 * AppInfoActivity with it. openDetails therefore relies on openList having set manager first. The
 * tests cover row contents, the empty view, the detail cards for an uninstalled and an installed
 * package, and deletion from both screens.
 */
package com.ralvanix.cleaner;

import static com.ralvanix.cleaner.ToolsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralvanix.cleaner.activity.ToolsNormalResultActivity;
import com.ralvanix.cleaner.activity.apk.ApkManagerActivity;
import com.ralvanix.cleaner.activity.apk.AppInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** APK manager: the list of .apk files, the details screen of one, deleting. */
@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {

    /**
     * Package name expected for app.apk. That row is treated as installed, since its not-installed
     * mark stays hidden.
     */
    private static final String APP = "com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro";
    private ApkManagerActivity manager;
    /**
     * The intent that opened the details screen. It is kept so the details screen's result can
     * later be handed back to the manager against the same intent.
     */
    private Intent opened;
    private File app;
    private File notes;

    @Before
    public void apks() throws Exception {
        app = apk(new File(storageRoot(), "Download"), "app.apk");
        // Its 2 * MB size is why both the list and the details screen show "2 MB" and the delete
        // result reads "2 MB Deleted!".
        notes = notesApk(new File(storageRoot(), "Apps/old"), 2 * MB);
        // A file that is not an APK. The exactly-two-rows assertion shows that it is filtered out.
        file(storageRoot(), "readme.txt", 10);
    }

    private RecyclerView openList() throws Exception {
        manager = start(ApkManagerActivity.class, null);
        SwipeRefreshLayout refresh = manager.findViewById(R.id.srl_apps);
        // The scan finishes asynchronously, and reading the list before the indicator stops could
        // see too few rows.
        waitUntil(() -> !refresh.isRefreshing());
        return manager.findViewById(R.id.rlv_apps);
    }

    private AppInfoActivity openDetails(RecyclerView rows, int index) {
        row(rows, index).performClick();
        opened = asked(manager);
        return start(AppInfoActivity.class, opened);
    }

    @Test
    public void listsApkFilesByLabelWithSizePackageAndInstalledMark() throws Exception {
        RecyclerView rows = openList();
        // Rows are ordered by label, so "Alpha Notes" from Apps/old comes before the app in
        // Download.
        assertEquals(2, rowCount(rows));
        assertEquals("Alpha Notes", text(row(rows, 0), R.id.tv_title));
        assertEquals("2 MB", text(row(rows, 0), R.id.tv_size));
        assertEquals("org.notes", text(row(rows, 0), R.id.tv_pkg_name));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_not_installed).getVisibility());
        assertEquals("Duplicate File Finder", text(row(rows, 1), R.id.tv_title));
        assertEquals(APP, text(row(rows, 1), R.id.tv_pkg_name));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.tv_not_installed).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.tv_apps_empty).getVisibility());
    }

    @Test
    public void emptyViewShowsWhenThereIsNoApk() throws Exception {
        app.delete();
        notes.delete();
        assertEquals(0, rowCount(openList()));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.tv_apps_empty).getVisibility());
    }

    @Test
    public void apkNotInstalledInstallsSharesAndDeletesAndRowDeleteDeletes() throws Exception {
        RecyclerView rows = openList();
        AppInfoActivity info = openDetails(rows, 0);
        assertEquals("1.2", text(info, R.id.tv_version_name));
        assertEquals("Alpha Notes", text(info, R.id.tv_app_name));
        assertEquals("2 MB", text(info, R.id.tv_size));
        assertEquals("org.notes", text(info, R.id.tv_pkg_name));
        assertNotNull(((ImageView) info.findViewById(R.id.im_header)).getDrawable());
        // For a package that is not installed, the cards that act on an installed app stay hidden.
        for (int card : new int[]{R.id.cv_app_info, R.id.cv_open_app, R.id.cv_uninstall_app}) {
            assertEquals(View.GONE, info.findViewById(card).getVisibility());
        }

        // Install first shows a confirm dialog and then asks settings for the unknown-sources
        // permission. Granting canRequestPackageInstalls and delivering RESULT_OK makes the screen
        // start the installer view intent.
        info.findViewById(R.id.cv_install_app).performClick();
        confirmLatestDialog();
        Intent settings = asked(info);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(info.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(info).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI ending in notes.apk, not as a file path.
        assertTrue(install.getDataString().matches("content://.*/notes.apk"));

        clickText(info, "Share");
        // Share starts a chooser, so the real send intent sits in EXTRA_INTENT. Its stream must be
        // the same URI the installer received.
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(install.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        info.findViewById(R.id.cv_delete_apk).performClick();
        confirmLatestDialog();
        // Deletion completes asynchronously, so the test waits until the details screen is
        // finishing before checking the file.
        waitUntil(info::isFinishing);
        assertFalse(notes.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        ToolsNormalResultActivity done = start(ToolsNormalResultActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("APK manager", done.getActionBar().getTitle().toString());
        assertEquals("2 MB Deleted!", text(done, R.id.tv_result));
        // The finished details screen's result is not routed to the manager automatically, so it
        // is delivered by hand. The manager then drops the deleted row.
        shadowOf(manager).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals(1, rowCount(rows));
        assertEquals("Duplicate File Finder", text(row(rows, 0), R.id.tv_title));

        // The row's own delete button works without opening the details screen. Removal is waited
        // for because it is asynchronous.
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        confirmLatestDialog();
        waitUntil(() -> rowCount(rows) == 0);
        assertFalse(app.exists());
        assertEquals(ToolsNormalResultActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installedPackageOpensUninstallsShowsAppInfoAndStore() throws Exception {
        // Index 1 is the installed app because rows are sorted by label.
        AppInfoActivity info = openDetails(openList(), 1);
        assertEquals(View.GONE, info.findViewById(R.id.cv_delete_apk).getVisibility());
        info.findViewById(R.id.cv_open_app).performClick();
        assertEquals(APP, shadowOf(info).getNextStartedActivity().getComponent().getPackageName());
        info.findViewById(R.id.cv_uninstall_app).performClick();
        // The uninstall intent is recorded on the application rather than the activity, which
        // shows it is started through the application context.
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + APP, uninstall.getDataString());
        info.findViewById(R.id.cv_app_info).performClick();
        Intent details = shadowOf(info).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // For a package: URI, the scheme-specific part is the package name itself.
        assertEquals(APP, details.getData().getSchemeSpecificPart());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP)).setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = store.activityInfo.name = "com.android.vending";
        // Registering a ResolveInfo for this exact market intent makes it resolvable in the test
        // package manager, so the Google Play click has a target to start.
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(market, store);
        clickText(info, "Google Play");
        assertEquals(market.getData(), shadowOf(info).getNextStartedActivity().getData());
    }
}
