/*
 * Drives the main screen's Discover tab under Robolectric. Each test opens MainActivity, clicks
 * the second tab, taps a tool card and reads which activity the tap started. With storage already
 * granted, a tap opens its tool at once. Without it, the tap starts a permission request for a
 * result. `answer` replies to that request as the system would, and the tool opens only when the
 * reply is a grant. `main` is set by `openDiscover`, so every helper needs that call first.
 */
package com.ralvanix.cleaner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;

import com.caltabex.file.activity.MainActivity;
import com.ralvanix.cleaner.activity.apk.ApkManagerActivity;
import com.ralvanix.cleaner.activity.emptyfolder.ToolsCleanActivity;
import com.ralvanix.cleaner.activity.largefile.ToolsLargeFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Discover tab of the main screen: its three tool cards and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverToolsTest {

    /**
     * The extra holding the permission names in the request the tab starts; `answer` puts the same
     * key back into the reply.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MainActivity main;

    private void openDiscover() {
        main = ToolsTestSupport.start(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tab_main)).getChildAt(1).performClick();
    }

    private String tap(int card) {
        main.findViewById(card).performClick();
        return nextScreen();
    }

    /** The next screen started (past the system's permission requests), or null. */
    private String nextScreen() {
        Intent next;
        // Loops rather than taking one intent because intents without a component, such as the
        // system's permission request, are skipped until an explicit screen turns up.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    /** Answers the tab's storage request as the system does, through the request it started. */
    private void answer(int result) {
        // Takes the request started for a result, checks that both storage permissions were asked
        // together, and then returns the reply to the activity that asked.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertArrayEquals(STORAGE, asked.getStringArrayExtra(NAMES));
        // The results array holds one entry per name, in the same order, so `{result, result}`
        // answers both permissions alike.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(NAMES, STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
    }

    @Test
    public void withPermissionEachCardOpensItsTool() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        openDiscover();
        assertEquals(ToolsLargeFilesActivity.class.getName(), tap(R.id.cv_large_file));
        assertEquals(ApkManagerActivity.class.getName(), tap(R.id.cv_clean_apk));
        assertEquals(ToolsCleanActivity.class.getName(), tap(R.id.cv_empty_folder_cleaner));
    }

    @Test
    public void withoutPermissionItIsAskedAndTheTappedToolOpensOnlyOnAGrant() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        openDiscover();
        // Null because nothing but the permission request starts while storage is denied.
        assertNull(tap(R.id.cv_large_file));
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(nextScreen());
        assertEquals(main.getString(R.string.storage_permission), ShadowToast.getTextOfLatestToast());

        assertNull(tap(R.id.cv_clean_apk));
        // The grant is recorded before the reply, so a check of the permission made after the
        // reply also sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(ApkManagerActivity.class.getName(), nextScreen());
        // The tap is also expected to log this event under the "Stats" tag.
        assertTrue(ShadowLog.getLogsForTag("Stats").stream().anyMatch(log -> log.msg.equals("Discovery_Tools: manage_apk")));
    }
}
