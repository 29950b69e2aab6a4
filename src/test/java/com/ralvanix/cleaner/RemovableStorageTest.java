/*
 * Checks deletes on a removable volume when no tree grant is saved. Every test adds the volume
 * through `SdCardContext` before it runs and removes it after. Deleting first confirms, then (on
 * most screens) shows a grant hint dialog, then starts a tree picker with request code 100.
 * `deleteAndPick` answers that picker with a chosen volume. Picking the primary volume saves
 * nothing and keeps the file. Picking the card saves its tree URI in Preferences under "sdCardUri"
 * and lets the delete go on.
 */
package com.ralvanix.cleaner;

import static com.ralvanix.cleaner.ToolsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.DocumentsContract;
import android.support.v7.widget.RecyclerView;

import com.caltabex.file.storage.Preferences;
import com.ralvanix.cleaner.activity.apk.ApkManagerActivity;
import com.ralvanix.cleaner.activity.apk.AppInfoActivity;
import com.ralvanix.cleaner.activity.largefile.ToolsFileInfoActivity;
import com.ralvanix.cleaner.activity.largefile.ToolsLargeFilesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Deleting while a removable volume is present and no tree is granted: the grant comes first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdCardContext.class)
public class RemovableStorageTest {

    /**
     * The percent-encoded colon stands for the ":" after the volume id, so this is the URI a pick
     * of volume "1A2B-3C4D" should save.
     */
    private static final String CARD_ROOT = "content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A";
    private File card;

    @Before
    public void insertCard() {
        // The card folder sits next to the primary root, and the shadow lists it as a second
        // volume.
        card = SdCardContext.card = new File(storageRoot().getParentFile(), "card");
        card.mkdirs();
    }

    @After
    public void removeCard() {
        SdCardContext.card = null;
    }

    private static String savedTree() {
        // An empty string means no tree has been granted.
        return Preferences.getInstance().getString("sdCardUri", "");
    }

    /** Confirms the delete and the grant dialog (if the screen shows one), then picks the tree of a volume. */
    private static void deleteAndPick(Activity screen, boolean grantDialog, String volume) {
        // This first confirmation answers the delete dialog; the grant hint dialog, when shown, is
        // confirmed next.
        confirmLatestDialog();
        if (grantDialog) {
            assertEquals(1, find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(),
                    screen.getString(R.string.sdcard_access_hint)).size());
            confirmLatestDialog();
        }
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
        assertEquals(100, request.requestCode);
        // Builds the reply a picker would give for that volume's root, with read and write grants.
        Intent picked = new Intent().setData(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", volume + ":"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, picked);
    }

    private static void wrongPickSavesNothing(File kept) {
        // A wrong pick gives this toast, saves no tree, and leaves the file in place.
        assertEquals("Please Select Right SD Card.", ShadowToast.getTextOfLatestToast());
        assertEquals("", savedTree());
        assertTrue(kept.exists());
    }

    @Test
    public void largeFilesDeleteGoesOnOnlyWithTheCardRoot() throws Exception {
        File video = file(new File(card, "DCIM"), "video.mp4", 30 * MB);
        File movie = file(new File(card, "Movies"), "movie.mkv", 40 * MB);
        ToolsLargeFilesActivity list = start(ToolsLargeFilesActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rlv_files);
        waitUntil(() -> rowCount(rows) == 2);
        // Row 0 is movie.mkv, since 40 MB sorts above the 30 MB video.
        row(rows, 0).findViewById(R.id.im_delete).performClick();
        deleteAndPick(list, true, "primary");
        wrongPickSavesNothing(movie);
        row(rows, 0).findViewById(R.id.im_delete).performClick();
        deleteAndPick(list, true, "1A2B-3C4D");
        waitUntil(() -> rowCount(rows) == 1);
        assertFalse(movie.exists());
        assertEquals(CARD_ROOT, savedTree());

        Preferences.getInstance().putString("sdCardUri", ""); // no grant saved, as at first
        row(rows, 0).performClick();
        ToolsFileInfoActivity info = start(ToolsFileInfoActivity.class, asked(list));
        info.findViewById(R.id.cv_delete_apk).performClick();
        deleteAndPick(info, true, "1A2B-3C4D");
        waitUntil(info::isFinishing);
        assertFalse(video.exists());
        assertEquals(CARD_ROOT, savedTree());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void apkDeleteGoesOnOnlyWithTheCardRoot() throws Exception {
        File app = apk(card, "app.apk");
        File notes = notesApk(card, MB);
        ApkManagerActivity manager = start(ApkManagerActivity.class, null);
        RecyclerView rows = manager.findViewById(R.id.rlv_apps);
        waitUntil(() -> rowCount(rows) == 2);
        // Row 1 holds app.apk, as the later assertion that app.apk is gone shows.
        row(rows, 1).findViewById(R.id.tv_delete).performClick();
        deleteAndPick(manager, true, "primary");
        wrongPickSavesNothing(app);
        row(rows, 1).findViewById(R.id.tv_delete).performClick();
        deleteAndPick(manager, true, "1A2B-3C4D");
        waitUntil(() -> rowCount(rows) == 1);
        assertFalse(app.exists());
        assertEquals(CARD_ROOT, savedTree());

        Preferences.getInstance().putString("sdCardUri", ""); // no grant saved, as at first
        row(rows, 0).performClick();
        AppInfoActivity info = start(AppInfoActivity.class, asked(manager));
        info.findViewById(R.id.cv_delete_apk).performClick();
        // The app info screen has no grant hint dialog: after the delete is confirmed it goes
        // straight to the picker.
        deleteAndPick(info, false, "1A2B-3C4D");
        waitUntil(info::isFinishing);
        assertFalse(notes.exists());
        assertEquals(CARD_ROOT, savedTree());
    }
}
