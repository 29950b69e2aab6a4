/*
 * Runs the empty folder cleaner end to end under Robolectric, on real folders made in the emulated
 * external storage. A test grants storage, taps the Discover card, starts the started
 * `ToolsCleanActivity`, and then idles the main looper until the log ends with "Finished.". The
 * tests then check the deleted folders, the total, the log text, the result dialog and the history
 * screens. `follow` chains screens by starting whatever the previous one started. The cleans a
 * test finishes are what `HistoryActivity` lists. A cleared history is expected at the start of
 * each test.
 */
package com.ralvanix.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltabex.file.activity.MainActivity;
import com.ralvanix.cleaner.activity.emptyfolder.EmptyFolderResultActivity;
import com.ralvanix.cleaner.activity.emptyfolder.ToolsCleanActivity;
import com.ralvanix.cleaner.activity.emptyfolder.history.HistoryActivity;
import com.ralvanix.cleaner.activity.emptyfolder.history.HistoryDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The empty folder cleaner, from the Discover tab, and its history screens. */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderCleanerTest {

    /**
     * The same emulated storage the cleaner scans; each test builds its own folder tree under it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    private static File dir(File parent, String path) {
        File f = new File(parent, path);
        // Fails the test if the folder already existed or could not be made, so every path starts
        // out fresh.
        assertTrue(f.mkdirs());
        return f;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Discover tab, empty folder cleaner card: the clean screen it opens. */
    private static ToolsCleanActivity openCleanerFromDiscoverTab() {
        return Robolectric.buildActivity(ToolsCleanActivity.class, tapCleanerCard()).setup().get();
    }

    private static Intent tapCleanerCard() {
        // Granted first so the card opens the tool directly; otherwise the tap would start a
        // permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> tabs = new ArrayList<>();
        // The tab is found by its visible label rather than by position.
        main.getWindow().getDecorView().findViewsWithText(tabs, "Discover", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        assertTrue(main.findViewById(R.id.cv_empty_folder_cleaner).performClick());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ToolsCleanActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Idles the main looper until the clean's log ends with "Finished.". */
    private static ToolsCleanActivity awaitFinished(ToolsCleanActivity clean) throws InterruptedException {
        // The clean posts its progress to the main looper from other work, so the loop alternates
        // short sleeps with idling for up to 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (!text(clean.getWindow().getDecorView(), R.id.tv_log).endsWith("Finished.")
                && System.currentTimeMillis() < end) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Repeated so that a timeout fails here instead of passing on a partial log.
        assertTrue(text(clean.getWindow().getDecorView(), R.id.tv_log).endsWith("Finished."));
        return clean;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static ViewGroup rows(HistoryActivity history) {
        // The row views are the children of the history list's first child.
        return (ViewGroup) ((ViewGroup) history.findViewById(R.id.recyclerview_history)).getChildAt(0);
    }

    @Test
    public void cleanFromDiscoverTabDeletesEmptyFoldersUntilNoneIsLeft() throws Exception {
        // A device's storage keeps Android/data and LOST.DIR, empty or not.
        dir(root, "Android/data");
        dir(root, "LOST.DIR");
        // Expected deletions: Empty1, Empty2, Inner, and then Outer once Inner is gone, which
        // makes four. Docs survives because it holds a file.
        File e1 = dir(root, "Empty1");
        File e2 = dir(root, "Empty2");
        File inner = dir(root, "Outer/Inner");
        File kept = dir(root, "Docs");
        new FileOutputStream(new File(kept, "a.txt")).close();

        ToolsCleanActivity clean = awaitFinished(openCleanerFromDiscoverTab());

        View screen = clean.getWindow().getDecorView();
        assertEquals("4 items deleted", text(screen, R.id.tv_total_deleted));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_total_deleted).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pbar_loading).getVisibility());
        // Checks Outer too, which had no file and was left empty only by Inner's removal.
        assertFalse(e1.exists() || e2.exists() || inner.exists() || inner.getParentFile().exists());
        assertTrue(new File(root, "Android/data").exists() && new File(root, "LOST.DIR").exists());
        assertTrue(new File(kept, "a.txt").exists());
        // The log begins with a newline, lists Outer before Inner, and ends with a blank line
        // before "Finished.".
        assertEquals("\n" + e1 + "\n" + e2 + "\n" + inner.getParent() + "\n" + inner + "\n\nFinished.",
                text(screen, R.id.tv_log));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("4 items deleted", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // `im_right` is the dialog's close control.
        dialog.findViewById(R.id.im_right).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    @Config(shadows = ToolsTestSupport.SdCardContext.class)
    public void secondVolumeIsCleanedToo() throws Exception {
        // The shadow reads this static field to report a second volume; the `finally` resets it,
        // since it would otherwise leak into later tests.
        File second = ToolsTestSupport.SdCardContext.card = new File(root.getParentFile(), "sdcard2");
        try {
            // Empty app folders under Android/data on the second volume must stay.
            File appDir = dir(second, "Android/data/pkg/files");
            File empty = dir(second, "Old");
            // The primary root holds only a non-empty folder, so the single deletion comes from
            // the second volume's Old.
            new FileOutputStream(new File(dir(root, "Docs"), "a.txt")).close();

            ToolsCleanActivity clean = awaitFinished(openCleanerFromDiscoverTab());

            assertFalse(empty.exists());
            assertTrue(appDir.exists());
            assertEquals("1 items deleted", text(clean.getWindow().getDecorView(), R.id.tv_total_deleted));
        } finally {
            ToolsTestSupport.SdCardContext.card = null;
        }
    }

    @Test
    public void backStopsTheCleanWithoutResultOrHistory() throws Exception {
        // A chain of folders each holding only the next: one pass deletes one link.
        File top = dir(root, "Chain");
        File deepest = top;
        // One hundred nested "c" folders below Chain, so removing the whole chain takes more
        // passes than can run before Back takes effect.
        for (int i = 0; i < 100; i++) {
            deepest = new File(deepest, "c");
        }
        assertTrue(deepest.mkdirs());
        new FileOutputStream(new File(dir(root, "Docs"), "a.txt")).close();

        // Back while the screen comes up, before the main looper shows any progress.
        ToolsCleanActivity clean = Robolectric.buildActivity(ToolsCleanActivity.class, tapCleanerCard())
                .create().start().postCreate(null).resume().get();
        // The log is still expected to reach "Finished." after Back, which lets `awaitFinished` be
        // reused here.
        clean.onBackPressed();
        awaitFinished(clean);

        assertTrue(clean.isFinishing());
        assertTrue("the clean went on after Back", top.exists());
        assertEquals(View.GONE, clean.findViewById(R.id.tv_total_deleted).getVisibility());
        // A stopped clean shows no result dialog and leaves no history row.
        assertNull(ShadowDialog.getLatestDialog());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(0, rows(history).getChildCount());
    }

    @Test
    public void finishedCleansAreListedNewestFirst() throws Exception {
        // First clean deletes Empty1 and Empty2 (two items). Empty3 is then made, so the second
        // clean deletes one.
        dir(root, "Empty1");
        dir(root, "Empty2");
        new FileOutputStream(new File(dir(root, "Docs"), "a.txt")).close();
        awaitFinished(openCleanerFromDiscoverTab());
        dir(root, "Empty3");
        ToolsCleanActivity clean = awaitFinished(openCleanerFromDiscoverTab());

        clean.findViewById(R.id.btn_view_details).performClick();
        HistoryActivity history = follow(clean, HistoryActivity.class);

        ViewGroup rows = rows(history);
        assertEquals(2, rows.getChildCount());
        // Newest first: row 0 is the second clean (one item) and row 1 the first (two).
        assertEquals("1 items deleted", text(rows.getChildAt(0), R.id.tv_clean_count));
        assertEquals("2 items deleted", text(rows.getChildAt(1), R.id.tv_clean_count));
        // The time reads as year-month-day hours:minutes:seconds, with fixed-width digits.
        assertTrue(text(rows.getChildAt(0), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.recyclerview_history).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.lv_empty).getVisibility());
    }

    @Test
    public void historyWithoutCleansShowsItsEmptyView() {
        // No clean has run in this test, so the history is empty.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.lv_empty).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.recyclerview_history).getVisibility());
    }

    @Test
    public void historyRowOpensThatCleansResultAndItsDetails() throws Exception {
        // Three deletions are expected: Empty1, Inner and Outer.
        File e1 = dir(root, "Empty1");
        File inner = dir(root, "Outer/Inner");
        new FileOutputStream(new File(dir(root, "Docs"), "a.txt")).close();
        ToolsCleanActivity clean = awaitFinished(openCleanerFromDiscoverTab());
        clean.findViewById(R.id.btn_view_details).performClick();
        HistoryActivity history = follow(clean, HistoryActivity.class);
        String time = text(rows(history).getChildAt(0), R.id.tv_time);

        rows(history).getChildAt(0).performClick();
        Activity result = follow(history, EmptyFolderResultActivity.class);
        assertEquals("3 items deleted", text(result.getWindow().getDecorView(), R.id.tv_result));

        result.findViewById(R.id.btn_view_details).performClick();
        Activity detail = follow(result, HistoryDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("3 items deleted", text(screen, R.id.tv_total_deleted));
        // The detail screen shows the same time as the history row it came from.
        assertEquals(time, text(screen, R.id.tv_time));
        // Unlike the clean screen's log, the stored log has no leading newline.
        assertEquals(e1 + "\n" + inner.getParent() + "\n" + inner + "\n\nFinished.", text(screen, R.id.tv_log));
    }
}
