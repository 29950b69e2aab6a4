/*
 * Drives the large files tool under Robolectric, using sparse files of exact sizes made in primary
 * storage. `openList` starts the list screen and waits for its first scan to end. The tests then
 * check which files are listed and in what order. They pull to refresh after changing files, and
 * follow a row to the details screen, where they open, share and delete. A details screen started
 * for a result reports back to the list, which reloads on an OK result. `list` is shared between
 * `openList`, `pull` and the assertions.
 */
package com.ralvanix.cleaner;

import static com.ralvanix.cleaner.ToolsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralvanix.cleaner.activity.ToolsNormalResultActivity;
import com.ralvanix.cleaner.activity.largefile.ToolsFileInfoActivity;
import com.ralvanix.cleaner.activity.largefile.ToolsLargeFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.GregorianCalendar;

/** Large files: the list, pull to refresh, the details screen and deleting. */
@RunWith(RobolectricTestRunner.class)
public class LargeFilesTest {

    private ToolsLargeFilesActivity list;

    /**
     * The first scan is over once the refresh spinner stops.
     */
    private RecyclerView openList() throws Exception {
        list = start(ToolsLargeFilesActivity.class, null);
        SwipeRefreshLayout refresh = list.findViewById(R.id.srl_refresh);
        waitUntil(() -> !refresh.isRefreshing());
        return list.findViewById(R.id.rlv_files);
    }

    @Test
    public void listsFilesOver20MbLargestFirstAndReloadsOnPull() throws Exception {
        File root = storageRoot();
        // The threshold is strictly above 20 MB: exact.bin at 20 MB is left out, while c.bin at
        // one byte more is listed later.
        File a = file(root, "a.bin", 30 * MB);
        // Month 2 is March, so 13:05 on 4 March 2021 is expected to show as "04.03.2021-01:05 PM".
        a.setLastModified(new GregorianCalendar(2021, 2, 4, 13, 5).getTimeInMillis());
        // A file in nested folders is found too, and sorts first as the largest.
        file(new File(root, "Movies/Old"), "b.mkv", 50 * MB);
        file(root, "exact.bin", 20 * MB);
        file(root, "small.txt", 1000);
        RecyclerView rows = openList();
        assertEquals(2, rowCount(rows));
        assertEquals("b.mkv", text(row(rows, 0), R.id.tv_title));
        assertEquals("50 MB", text(row(rows, 0), R.id.tv_size));
        assertEquals("a.bin", text(row(rows, 1), R.id.tv_title));
        assertEquals("30 MB", text(row(rows, 1), R.id.tv_size));
        assertEquals("04.03.2021-01:05 PM", text(row(rows, 1), R.id.tv_time));
        assertEquals(View.GONE, list.findViewById(R.id.im_empty).getVisibility());

        file(root, "c.bin", 20 * MB + 1);
        pull();
        // Waits on the row count rather than the spinner, so the reload is proven to have added
        // c.bin.
        waitUntil(() -> rowCount(rows) == 3);
        assertEquals("c.bin", text(row(rows, 2), R.id.tv_title));

        a.delete();
        // After a.bin is deleted, the reload drops it and c.bin moves up to row 1.
        pull();
        SwipeRefreshLayout refresh = list.findViewById(R.id.srl_refresh);
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(2, rowCount(rows));
        assertEquals("c.bin", text(row(rows, 1), R.id.tv_title));
    }

    private void pull() {
        View layout = list.findViewById(R.id.srl_refresh);
        int[] moves = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < moves.length; i++) {
            // Fake drag at x 100: DOWN at y 10, then MOVEs at y 200 and 400, then UP at y 600, 50
            // ms apart, a downward swipe the refresh layout is expected to take as a pull.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, moves[i], 100, i == 0 ? 10 : 200 * i, 0));
        }
    }

    @Test
    public void emptyImageShowsWhenNoFileIsLarge() throws Exception {
        // Exactly 20 MB is not over the threshold, so the list stays empty.
        file(storageRoot(), "exact.bin", 20 * MB);
        assertEquals(0, rowCount(openList()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.im_empty).getVisibility());
    }

    @Test
    public void detailsShowTheFileAndDeleteItReturningOkAndRowIconDeletes() throws Exception {
        File big = file(new File(storageRoot(), "Download"), "big.zip", 25 * MB);
        // Month 0 is January, so the expected time is "02.01.2022-09:30 AM".
        big.setLastModified(new GregorianCalendar(2022, 0, 2, 9, 30).getTimeInMillis());
        File bigger = file(storageRoot(), "bigger.iso", 40 * MB);
        RecyclerView rows = openList();
        // Row 1 is big.zip, since the 40 MB bigger.iso sorts above it.
        row(rows, 1).performClick();
        // The details screen is started for a result; that same intent is reused to return OK to
        // the list.
        Intent open = asked(list);
        ToolsFileInfoActivity info = start(ToolsFileInfoActivity.class, open);
        assertEquals("big.zip", text(info, R.id.tv_file_name));
        assertEquals("25 MB", text(info, R.id.tv_size));
        assertEquals("02.01.2022-09:30 AM", text(info, R.id.tv_time));
        assertEquals(big.getAbsolutePath(), text(info, R.id.tv_location));

        info.findViewById(R.id.cv_open_app).performClick();
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/zip", view.getType());
        info.findViewById(R.id.cv_extract_apk).performClick();
        // The share card starts a chooser; its inner intent must stream the same URI that the view
        // intent opens.
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        info.findViewById(R.id.cv_delete_apk).performClick();
        confirmLatestDialog();
        waitUntil(info::isFinishing);
        assertFalse(big.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // After a delete, the details screen also starts the result screen titled "Large files"
        // with the freed size.
        ToolsNormalResultActivity done = start(ToolsNormalResultActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("Large files", done.getActionBar().getTitle().toString());
        assertEquals("25 MB Deleted!", text(done, R.id.tv_result));
        // Three seconds of looper time pass, and the result text is still expected to be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_result).getVisibility());
        // Returning OK to the list makes it reload, leaving only bigger.iso.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(1, rowCount(rows));
        assertEquals("bigger.iso", text(row(rows, 0), R.id.tv_title));

        row(rows, 0).findViewById(R.id.im_delete).performClick();
        confirmLatestDialog();
        waitUntil(() -> rowCount(rows) == 0);
        assertFalse(bigger.exists());
        // A delete from the row icon starts a screen whose "info" extra carries the freed size.
        assertEquals("40 MB", shadowOf(list).getNextStartedActivity().getStringExtra("info"));
    }
}
