/*
 * Robolectric tests that drive the duplicate finder as a user would: files are written under the
 * emulated external storage, screens are built from the intents the app starts, and views are
 * clicked. Each scan runs the scanning screen, waits for it to start the result screen, then
 * builds that screen. The helpers read the result list back as text such as "Group 1: a.jpg
 * b.jpg". DuplicateFinder keeps its collected files between scans, so every test first marks them
 * as not collected. The shadows at the end add either a removable volume with a document-tree
 * provider or a single primary volume.
 */
package com.caltabex.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.caltabex.file.activity.DeleteResultActivity;
import com.caltabex.file.activity.DuplicateResultActivity;
import com.caltabex.file.activity.FastAnimationActivity;
import com.caltabex.file.activity.FileInfoActivity;
import com.caltabex.file.activity.MainActivity;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;
import com.caltabex.file.storage.DuplicateFinder;
import com.caltabex.file.storage.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Supplier;

import devlight.io.library.ArcProgressStackView;

/** The duplicate finder's jobs, run from their start screens on files made under the external storage. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateFinderJobsTest {

    /**
     * Authority for the document trees: SdTree is registered under it, and the test builds both
     * the wrong and the right tree URI with it.
     */
    private static final String TREES = "com.android.externalstorage.documents";

    @Before
    public void forgetCollectedFiles() {
        // Without this, a scan would reuse the file list an earlier test collected and miss the
        // files this test writes.
        DuplicateFinder.getInstance().setCollected(false);
    }

    @Test
    public void cleanerTabShowsStorageUseAndEachCardScansItsType() {
        // 1000 blocks with 250 available, at Robolectric's 4096-byte block size. Total is
        // 4,096,000 bytes (3.91 MB) and used is 3,072,000 (2.93 MB), so the tab shows 75.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("75", text(main, R.id.tv_storage_percent));
        assertEquals("2.93 MB / 3.91 MB", text(main, R.id.tv_storage_used));
        ArcProgressStackView gauge = main.findViewById(R.id.av_progress_storage);
        assertEquals(75f, gauge.getModels().get(0).getProgress(), 0f);

        // Each card's index in this array is the scan type its click must send.
        int[] cards = {R.id.cv_scan_all, R.id.cv_scan_image, R.id.cv_scan_audio, R.id.cv_scan_video, R.id.cv_scan_doc};
        for (int type = 0; type < cards.length; type++) {
            // Empties the queue so the next read returns only this click's intent.
            shadowOf(main).clearNextStartedActivities();
            main.findViewById(cards[type]).performClick();
            Intent scan = shadowOf(main).getNextStartedActivity();
            assertEquals(FastAnimationActivity.class.getName(), scan.getComponent().getClassName());
            assertEquals(type, scan.getIntExtra("type", -1));
        }
    }

    @Test
    public void imageCardFindsEqualPicturesAndDeleteRemovesTheCheckedOnes() throws Exception {
        // a.jpg and b.jpg share 10 bytes. c.jpg has the same size but other bytes, so it must stay
        // out of the group.
        file("DCIM/a.jpg", "same bytes"); file("Pictures/b.jpg", "same bytes");
        File c = file("c.jpg", "other byte");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.cv_scan_image).performClick();
        DuplicateResultActivity list = scan(shadowOf(main).getNextStartedActivity());

        assertEquals("Duplicate images", list.getActionBar().getTitle().toString());
        assertEquals("Group 1: a.jpg b.jpg", listed(list));
        // Row 0 is the group header. Of the two files, the first is left unchecked to be kept and
        // the second is checked for deletion.
        View first = rows(list).getChildAt(1), second = rows(list).getChildAt(2);
        assertFalse(box(first).isChecked());
        assertTrue(box(second).isChecked());
        // Which path lands in which row is not fixed, so the paths are read from the rows before
        // deleting.
        File kept = new File(text(first, R.id.path)), deleted = new File(text(second, R.id.path));
        // One checked file of 10 bytes.
        assertEquals("(1 File(s), 10 Byte(s) size)", text(list, R.id.tv_delete_size));

        list.findViewById(R.id.cv_option).performClick();
        // The confirm dialog's positive button starts the delete, and the result screen then
        // reports one file removed.
        clickPositive(ShadowAlertDialog.getLatestAlertDialog());
        DeleteResultActivity done = result(started(DeleteResultActivity.class));
        assertEquals("Duplicate images", done.getActionBar().getTitle().toString());
        assertEquals("1\nFile Removed", text(done, R.id.tv_result));
        assertTrue(kept.exists() && c.exists());
        assertFalse(deleted.exists());
    }

    @Test
    public void audioAndAllScansGroupOnlyTheirTypesNumberedFromOne() throws Exception {
        // Each pair shares its content, and the jpg pair even shares the mp3 pair's bytes, so only
        // the scan type keeps the jpgs out of the audio groups.
        file("m/a.mp3", "tune"); file("m/b.mp3", "tune");
        file("m/a.flac", "flac-x"); file("b.flac", "flac-x");
        file("a.jpg", "tune"); file("b.jpg", "tune");
        file("a.apk", "apk-1"); file("d/b.apk", "apk-1");
        file("a.zip", "zip-22"); file("b.zip", "zip-22");
        file("a.vcf", "vcard-333"); file("b.vcf", "vcard-333");

        DuplicateResultActivity audios = scan(2);
        assertEquals("Duplicate audios", audios.getActionBar().getTitle().toString());
        // Groups are numbered from 1 on every scan; in the expected order the 4-byte mp3s come
        // before the 6-byte flacs.
        assertEquals("Group 1: a.mp3 b.mp3 | Group 2: a.flac b.flac", listed(audios));

        DuplicateResultActivity all = scan(0);
        assertEquals("Duplicate files", all.getActionBar().getTitle().toString());
        // The all scan lists only the apk, zip and vcf pairs; the mp3, flac and jpg pairs from
        // above stay out of it.
        assertEquals("Group 1: a.apk b.apk | Group 2: a.zip b.zip | Group 3: a.vcf b.vcf", listed(all));
    }

    @Test
    public void largeFilesAreEqualOnlyWhenStartMiddleAndEndAgree() throws Exception {
        // 5000 bytes of a varying pattern, written identically to a.png and b.png.
        byte[] bytes = new byte[5000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        file("a.png", bytes); file("b.png", bytes);
        // c.png is the same data zero-padded to 6000 bytes; d.png then differs from it only in its
        // very last byte.
        byte[] longer = Arrays.copyOf(bytes, 6000);
        file("c.png", longer);
        longer[5999] = 1;
        file("d.png", longer);
        // Two 7000-byte files that differ only at byte 100, near the start.
        byte[] binary = new byte[7000];
        binary[100] = (byte) 0x80;
        file("e.gif", binary);
        binary[100] = (byte) 0x90;
        file("f.gif", binary);

        // Only the exact pair groups. Equal sizes alone are not enough, whether the difference
        // sits at the end or near the start.
        assertEquals("Group 1: a.png b.png", listed(scan(1)));
    }

    @Test
    public void equalSizedFilesOfOtherContentFormTheirOwnGroups() throws Exception {
        // All four files are 22 bytes, but the Ann pair and the Bob pair differ in content.
        file("Mail/invite_ann.doc", "Dear Ann, come at six."); file("Letters/invite_ann.doc", "Dear Ann, come at six.");
        file("Mail/invite_bob.doc", "Dear Bob, come at ten."); file("Letters/invite_bob.doc", "Dear Bob, come at ten.");
        DuplicateResultActivity list = scan(4);

        // Two groups, each a header and two files: 6 rows.
        assertEquals(6, rows(list).getChildCount());
        // group steps over the header indexes 0 and 3. In each group the names match, the first
        // file is kept and the second is checked.
        for (int group = 0; group < 6; group += 3) {
            assertEquals(text(rows(list).getChildAt(group + 1), R.id.name), text(rows(list).getChildAt(group + 2), R.id.name));
            assertFalse(box(rows(list).getChildAt(group + 1)).isChecked());
            assertTrue(box(rows(list).getChildAt(group + 2)).isChecked());
        }
    }

    @Test
    @Config(shadows = PrimaryVolumeContext.class)
    public void beforeLollipopThePrimaryVolumeIsScannedOnce() throws Exception {
        // One pair and one single file; the single file must not appear in any group.
        file("a.jpg", "same"); file("b.jpg", "same"); file("solo.jpg", "only one");
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
        int sdk = Build.VERSION.SDK_INT;
        // Forces the pre-Lollipop branch of collectFiles for this one call, while
        // PrimaryVolumeContext lists a single files dir under the storage root. The finally
        // restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            DuplicateFinder.getInstance().collectFiles(() -> { });
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The scan then reuses the collected files, and a.jpg and b.jpg each appear once, so the
        // volume was not walked twice.
        assertEquals("Group 1: a.jpg b.jpg", listed(scan(1)));
    }

    @Test
    public void videoOpensThroughTheFileProviderWithAReadGrant() throws Exception {
        file("a.mp4", "frames"); file("b.mp4", "frames");
        DuplicateResultActivity list = scan(3);
        // Tapping a file row starts its detail screen for request 0, which forResult picks out.
        rows(list).getChildAt(1).performClick();
        FileInfoActivity info = Robolectric.buildActivity(FileInfoActivity.class, forResult(list, 0).intent).setup().get();
        info.findViewById(R.id.cv_open_app).performClick();
        Intent view = chosen(info);
        // The view intent carries a content URI from the app's file provider, not a file path. It
        // also has the video wildcard type and a read grant.
        assertContentUri(new File(text(info, R.id.tv_path)), view.getData());
        assertEquals("video/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteWithEveryBoxUncheckedOnlyWarnsAndNoDuplicatesShowsTheResult() throws Exception {
        File a = file("a.txt", "notes"), b = file("b.txt", "notes");
        DuplicateResultActivity list = scan(4);
        // Unchecks the only checked file, leaving nothing to delete.
        box(rows(list).getChildAt(2)).performClick();
        assertEquals("(0 File(s), 0 Byte(s) size)", text(list, R.id.tv_delete_size));
        list.findViewById(R.id.cv_option).performClick();
        assertEquals("Cannot delete, all items are unchecked", ShadowToast.getTextOfLatestToast());
        // Only a warning toast appears: no confirm dialog opens and both files survive.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(a.exists() && b.exists());

        // With no videos at all, the result screen finishes at once and opens the delete result
        // screen with the no-duplicates text instead.
        DuplicateResultActivity none = scan(3);
        assertTrue(none.isFinishing());
        DeleteResultActivity done = result(started(DeleteResultActivity.class));
        assertEquals("Duplicate videos", done.getActionBar().getTitle().toString());
        assertEquals("No Duplicate Files Found", text(done, R.id.tv_result));
    }

    @Test
    public void fileRowShowsDetailsWhoseDeleteDropsTheRowAndOpenShareUseContentUri() throws Exception {
        // Two identical 40x30 PNGs: real images, so the detail screen can decode a header picture.
        png("a.png"); png("b.png");
        DuplicateResultActivity list = scan(1);
        rows(list).getChildAt(1).performClick();
        IntentForResult request = forResult(list, 0);
        assertEquals(FileInfoActivity.class.getName(), request.intent.getComponent().getClassName());
        FileInfoActivity info = Robolectric.buildActivity(FileInfoActivity.class, request.intent).setup().get();
        File shown = new File(text(info, R.id.tv_path));
        assertEquals(shown.getName(), text(info, R.id.tv_file_name));
        assertEquals(shown.length() + " Byte(s)", text(info, R.id.tv_size));
        ImageView header = info.findViewById(R.id.im_header);
        // The header picture appears later, so await polls until a bitmap 40 pixels wide is shown.
        await(() -> header.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 40);

        info.findViewById(R.id.cv_open_app).performClick();
        assertContentUri(shown, chosen(info).getData());
        // The cv_extract_apk card shares the file: a send intent with the PNG type and the same
        // content URI as its stream.
        info.findViewById(R.id.cv_extract_apk).performClick();
        Intent share = chosen(info);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertContentUri(shown, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete is found by its label. Confirming it deletes the file, finishes with RESULT_OK
        // and opens the delete result screen.
        clickText(info, "Delete");
        clickPositive(ShadowAlertDialog.getLatestAlertDialog());
        await(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("1\nFile Removed", started(DeleteResultActivity.class).getStringExtra("info"));
        assertFalse(shown.exists());
        // Delivering the OK result to the list drops the deleted file's row, leaving the header
        // and the other file.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(2, rows(list).getChildCount());
        assertFalse(listed(list).contains(shown.getName()));
    }

    @Test
    @Config(shadows = SdCardContext.class)
    public void removableVolumeAsksForItsRootAndOnlyThatGrantLetsTheDeleteGoOn() throws Exception {
        // SdCardContext adds a removable volume whose root is derived here; SdTree serves that
        // volume's document tree.
        File sdRoot = SdCardContext.root();
        Robolectric.setupContentProvider(SdTree.class, TREES);
        File a = file("a.png", "same bytes"), b = file("b.png", "same bytes");
        File onCard = new File(sdRoot, "Pics/c.png");
        onCard.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(onCard)) {
            out.write("same bytes".getBytes("UTF-8"));
        }
        DuplicateResultActivity list = scan(1);
        // c.png on the card has the same bytes, so all three files form one group across the two
        // volumes.
        assertEquals("Group 1: a.png b.png c.png", listed(list));

        list.findViewById(R.id.cv_option).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        clickPositive(confirm);
        // Confirming does not delete yet: a second dialog, distinct from the first, leads on to
        // picking the card's tree.
        AlertDialog grant = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(grant != confirm && grant.isShowing());
        clickPositive(grant);
        // Its positive button starts the system tree picker for request 100.
        IntentForResult pick = forResult(list, 100);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());

        // Returning the primary volume's tree is refused with a toast. Nothing is saved under
        // sdCardUri, nothing is deleted and the list is unchanged.
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri(TREES, "primary:")));
        assertEquals("Please Select Right SD Card.", ShadowToast.getTextOfLatestToast());
        assertEquals("", Preferences.getInstance().getString("sdCardUri", ""));
        assertTrue(a.exists() && b.exists() && onCard.exists());
        assertEquals("Group 1: a.png b.png c.png", listed(list));

        Uri card = DocumentsContract.buildTreeDocumentUri(TREES, "1234-ABCD:");
        // The card's own tree is saved under sdCardUri and the delete goes on. Two files are
        // removed, the card file through SdTree's deleteDocument.
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(card));
        assertEquals(card.toString(), Preferences.getInstance().getString("sdCardUri", ""));
        assertEquals("2\nFile Removed", started(DeleteResultActivity.class).getStringExtra("info"));
        assertFalse(onCard.exists());
        // Exactly one of the two primary files remains; which one is not fixed.
        assertTrue(a.exists() ^ b.exists());
    }

    @Test
    public void menuRatesSharesAndOpensMoreTools() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so the toolbar's menu is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = find(main.getWindow().getDecorView(), Toolbar.class).getMenu();
        shadowOf(main).clearNextStartedActivities();

        // With nothing to resolve the store intent, rating shows a not-found toast and starts
        // nothing.
        menu.performIdentifierAction(R.id.menu_rate_us, 0);
        assertEquals("Google Play not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Registers an app for the exact store-package view intent of the rate link, so the next
        // rate tap can start it.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.duplicate_rate_us)))
                .setPackage("com.android.vending");
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new android.content.pm.ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        menu.performIdentifierAction(R.id.menu_rate_us, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.vending", rate.getPackage());
        // The started intent targets the store package directly, with a market URI.
        assertEquals("market", rate.getData().getScheme());

        menu.performIdentifierAction(R.id.menu_share_us, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        // Sharing goes through a chooser that wraps a plain-text send of the invite string.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals(main.getString(R.string.invite_friend_text), text.getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.menu_more_tools, 0);
        Intent more = shadowOf(main).getNextStartedActivity();
        // More tools opens an https link with a plain view intent.
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https", more.getData().getScheme());
    }

    @Test
    public void backAsksForARatingUntilTwoNoThanksOrOneSureAndClosingForgetsTheFiles() throws Exception {
        // On the first two launches, back shows the rating dialog and keeps the screen open; "no"
        // closes the dialog and finishes the screen.
        for (int time = 1; time <= 2; time++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.onBackPressed();
            Dialog rate = ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing() && !main.isFinishing());
            rate.findViewById(R.id.tv_no).performClick();
            assertTrue(!rate.isShowing() && main.isFinishing());
        }
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the third launch, back opens no dialog and finishes straight away; resetting
        // user_times below brings the dialog back.
        int shown = ShadowDialog.getShownDialogs().size();
        third.onBackPressed();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(third.isFinishing());

        Preferences.getInstance().putInt("user_times", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // "sure" tries the store, shows the not-found toast here, closes the dialog and leaves the
        // screen open.
        rate.findViewById(R.id.tv_sure).performClick();
        assertEquals("Google Play not found", ShadowToast.getTextOfLatestToast());
        assertTrue(!rate.isShowing() && !main.isFinishing());

        // With no files yet, the scan finds nothing and its result screen finishes.
        assertTrue(scan(1).isFinishing());
        file("a.gif", "gif"); file("b.gif", "gif");
        // Files written after the first scan are not seen, because the collected list is reused.
        assertTrue("collected files are kept between scans", scan(1).isFinishing());
        // After "sure", back finishes without a dialog. Closing the main screen drops the
        // collected list, so the next scan finds the new gif pair.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals("Group 1: a.gif b.gif", listed(scan(1)));
    }

    // ---- helpers ----

    /** A second, removable volume beside the primary one, as getExternalFilesDirs lists it. */
    @Implements(className = "android.app.ContextImpl")
    public static class SdCardContext extends ShadowContextImpl {
        /**
         * The second files dir, cut at "/Android/", gives the card's root:
         * ".../sdcard1/Android/data/app/files" becomes ".../sdcard1".
         */
        static File root() {
            return new File(RuntimeEnvironment.getApplication().getExternalFilesDirs(null)[1].getPath().split("/Android/")[0]);
        }

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The card folder, sdcard1, sits beside the storage root and is marked removable
            // below; the primary files dir is listed first.
            File card = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard1/Android/data/app/files");
            File dir = type == null ? card : new File(card, type);
            dir.mkdirs();
            ShadowEnvironment.setExternalStorageRemovable(dir, true);
            return new File[]{getExternalFilesDir(type), dir};
        }
    }

    /** The primary volume as a device lists it: the app's folder under the external storage root. */
    @Implements(className = "android.app.ContextImpl")
    public static class PrimaryVolumeContext extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The only listed dir lies under the storage root, so that root holds every file the
            // test writes.
            return new File[]{new File(Environment.getExternalStorageDirectory(), "Android/data/app/files")};
        }
    }

    /** The removable volume's document tree ("1234-ABCD:path"): lists children and deletes. */
    public static class SdTree extends ContentProvider {
        /**
         * Maps a document id to its file: the part after the colon is a path under the card root.
         * So "1234-ABCD:Pics/c.png" is root/Pics/c.png, and "1234-ABCD:" is the root itself.
         */
        private static File file(String id) {
            return new File(SdCardContext.root(), id.substring(id.indexOf(':') + 1));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String parent = DocumentsContract.getDocumentId(uri);
            MatrixCursor children = new MatrixCursor(new String[]{"document_id", "_display_name"});
            for (String name : file(parent).list()) {
                // Child ids join with "/" except right after the colon: "1234-ABCD:" plus Pics
                // gives "1234-ABCD:Pics", then "1234-ABCD:Pics/c.png".
                children.addRow(new Object[]{(parent.endsWith(":") ? parent : parent + "/") + name, name});
            }
            return children;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // DocumentsContract.deleteDocument reaches the provider through call, with this method
            // name and the document's URI under EXTRA_URI.
            if ("android:deleteDocument".equals(method)) {
                file(DocumentsContract.getDocumentId(extras.getParcelable(DocumentsContract.EXTRA_URI))).delete();
            }
            return null;
        }

        /**
         * Only query and call carry behavior; the other operations return empty values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes the string's UTF-8 bytes, so ASCII text gives one byte per character: "same bytes" is
     * 10 bytes.
     */
    private static File file(String path, String content) throws Exception {
        return file(path, content.getBytes("UTF-8"));
    }

    private static File file(String path, byte[] content) throws Exception {
        // Paths are relative to the emulated external storage root, and missing parent folders are
        // created.
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        return f;
    }

    private static void png(String path) throws Exception {
        // A 40x30 RGB image with one pixel set, encoded by the JVM's ImageIO; the tests rely on
        // two calls grouping as duplicates.
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        picture.setRGB(5, 5, 0xff0000);
        javax.imageio.ImageIO.write(picture, "png", new File(Environment.getExternalStorageDirectory(), path));
    }

    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        // Polls for up to 20 seconds, every 30 ms, running queued main-looper work before each
        // check.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(30)) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // A value counts as ready when it is non-null and not Boolean.FALSE. The same helper
            // therefore waits on conditions and on lookups, and returns what it found.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out");
    }

    private static DuplicateResultActivity scan(int type) throws Exception {
        // The scan type rides under "type", as CleanerFragment sends it.
        return scan(new Intent(RuntimeEnvironment.getApplication(), FastAnimationActivity.class).putExtra("type", type));
    }

    /** Runs the scan screen and opens the result screen it starts, as the user then sees it. */
    private static DuplicateResultActivity scan(Intent scanIntent) throws Exception {
        FastAnimationActivity scanning = Robolectric.buildActivity(FastAnimationActivity.class, scanIntent).setup().get();
        // The scanning screen must finish and hand the same type on to the result screen it
        // starts.
        Intent result = started(DuplicateResultActivity.class);
        assertTrue(scanning.isFinishing());
        assertEquals(scanIntent.getIntExtra("type", -1), result.getIntExtra("type", -2));
        return Robolectric.buildActivity(DuplicateResultActivity.class, result).setup().get();
    }

    /** Waits for the app to start the given screen; other screens started meanwhile are passed over. */
    private static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        return await(() -> {
            // Pops the application's started-intent queue; intents for other screens are consumed
            // and do not come back.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    return next;
                }
            }
            return null;
        });
    }

    private static DeleteResultActivity result(Intent intent) {
        return Robolectric.buildActivity(DeleteResultActivity.class, intent).setup().get();
    }

    private static ViewGroup rows(Activity list) {
        // The rows are the children of rv_result's first child.
        return (ViewGroup) ((ViewGroup) list.findViewById(R.id.rv_result)).getChildAt(0);
    }

    /** The listed groups, "Group 1: a b | Group 2: ...", names sorted within a group. */
    private static String listed(Activity list) {
        List<String> groups = new ArrayList<>();
        TreeSet<String> names = null;
        for (int i = 0; i < rows(list).getChildCount(); i++) {
            View row = rows(list).getChildAt(i);
            // A row with a group number starts a new group. The list must begin with such a row,
            // or names is still null.
            if (row.findViewById(R.id.groupNumber) != null) {
                names = new TreeSet<>();
                groups.add(text(row, R.id.groupNumber) + ":");
            } else {
                names.add(text(row, R.id.name));
                // Rebuilds the group's text from its prefix and the sorted names, so a group
                // listed as b then a reads "Group 1: a b".
                groups.set(groups.size() - 1, groups.get(groups.size() - 1).split(":")[0] + ": " + String.join(" ", names));
            }
        }
        return String.join(" | ", groups);
    }

    private static CheckBox box(View row) {
        return row.findViewById(R.id.checked);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void clickPositive(AlertDialog dialog) {
        // Idles the main looper so work the click posted runs before the next assertion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitive substrings, so only exact labels are kept;
        // the label's parent is what gets clicked.
        found.removeIf(view -> !((TextView) view).getText().toString().equals(text));
        ((View) found.get(0).getParent()).performClick();
    }

    private static IntentForResult forResult(Activity activity, int requestCode) {
        // Drains started-for-result intents until one has the request code; any intents before it
        // are dropped.
        for (IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode == requestCode) {
                return started;
            }
        }
        throw new AssertionError("nothing started for request " + requestCode);
    }

    /** The intent inside the chooser the activity started last. */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertContentUri(File file, Uri uri) {
        assertEquals("content", uri.getScheme());
        // The file provider's authority is the app's package name plus ".fileProvider", and the
        // URI path ends with the file's absolute path.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(file.getAbsolutePath()));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search from view for the first view of the given type; null if there is
        // none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
