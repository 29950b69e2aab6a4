/*
 * Gathers static Android helpers for finding storage volumes, mapping files to content Uris, and
 * opening, sharing and deleting files. Storage roots come from getExternalStorageRoots, which
 * getStorageRootOf, isInStorageRoot, getStorageVolumes and getDocumentFile build on.
 * getDocumentFile pairs a root with a tree Uri read from Preferences under "sdCardUri", and
 * deleteFile falls back to it when a plain delete fails. getSdCardPath works separately from
 * /proc/mounts and vold.fstab, filtering mount points by existence, system paths and a 1 GB size
 * floor. Several helpers take their Context from AppContextHolder rather than from a parameter.
 */
package com.ralvanix.cleaner.storage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.caltabex.file.storage.Logger;
import com.caltabex.file.storage.Preferences;
import com.caltabex.file.storage.ToastHelper;
import com.ralvanix.cleaner.AppContextHolder;
import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.icon.FileTypeChecker;
import com.caltabex.file.storage.MimeTypes;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

public class FileUtils2 {

    /**
     * Used by getStorageVolumes to split the external storage directory into its folders.
     */
    static final Pattern slashPattern = Pattern.compile("/");
    /**
     * Read once at class load and null when unset; mapEmulatedPath uses these three values to
     * rewrite emulated paths.
     */
    private static final String emulatedStorageSource = System.getenv("EMULATED_STORAGE_SOURCE");
    private static final String emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
    private static final String externalStorage = System.getenv("EXTERNAL_STORAGE");

    /**
     * Get the media content Uri for the corresponding File
     * <p>
     * Looks the file up in the external media store first, then in the internal one.
     *
     * @param file file
     * @return Uri or null
     */
    public static Uri getUriForFile(Context context, File file) {
        // The media store compares its DATA column against the exact string, so the path is mapped
        // to its emulated target first.
        String path = mapEmulatedPath(file.getAbsolutePath());

        // The external volume is tried before the internal one, and the first Uri found wins.
        Uri uri = queryMediaUri(context, path, "external");
        if (uri != null)
            return uri;

        uri = queryMediaUri(context, path, "internal");
        if (uri != null)
            return uri;

        return null;
    }

    /**
     * Get the corresponding Media Uri for the path
     *
     * @param context   context
     * @param type      external or internal
     * @return valid media Uri or null if not found
     */
    private static Uri queryMediaUri(Context context, String path, String type) {
        String[] projection;
        String selection = MediaStore.MediaColumns.DATA + " = ?";

        // For a file that is not known media, the Files table of the requested volume is queried;
        // known media switch to a type table below.
        Uri uriMedia = MediaStore.Files.getContentUri(type);
        // The checks short-circuit: video is tested only when the file is not an image, and audio
        // only when it is neither, so at most one flag is true.
        final boolean isImage = FileTypeChecker.isImage(path);
        final boolean isVideo;
        if (!isImage)
            isVideo = FileTypeChecker.isVideo(path);
        else
            isVideo = false;
        final boolean isAudio;
        if (!isImage && !isVideo)
            isAudio = FileTypeChecker.isAudio(path);
        else
            isAudio = false;

        // Known media tables need only the _ID column. The Files table also needs MEDIA_TYPE,
        // because there the row itself decides whether the file counts as media.
        if (isImage || isVideo || isAudio) {
            projection = new String[]{MediaStore.MediaColumns._ID};

            // Each type table is the external one, whatever volume was passed in.
            if (isImage)
                uriMedia = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            else if (isVideo)
                uriMedia = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            else if (isAudio)
                uriMedia = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            projection = new String[]{MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MEDIA_TYPE};
        }

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uriMedia, projection, selection, new String[]{path}, null);
        try {
            // only the first matching row is considered
            if (cursor != null && cursor.moveToNext()) {
                boolean isMedia = (isImage || isVideo || isAudio);

                if (!isMedia) {
                    // A file not recognised by its extension counts as media only if its row's
                    // type is not NONE. Otherwise null is returned, and openFile then falls back
                    // to getShareUri.
                    int mediaOrdinal = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    isMedia = mediaOrdinal != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
                }

                if (isMedia) {
                    // The row id is appended to the queried table; for example, id 42 on the
                    // images table gives that table's Uri plus "/42".
                    return Uri.withAppendedPath(uriMedia, String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))));
                }
            }
        } finally {
            // The finally block closes the cursor on every exit, including the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Looks up the Files row whose DATA equals the path, newest DATE_ADDED first. If there is
     * none, a row holding only DATA is inserted, and the new row's Uri is returned instead.
     */
    public static Uri getMediaUriByPath(String path, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " = ?", new String[]{path}, MediaStore.Images.Media.DATE_ADDED + " desc");

        // On an empty cursor, moveToFirst leaves it after the last row, so isAfterLast means that
        // no row matched.
        cursor.moveToFirst();
        if (cursor.isAfterLast()) {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return contentResolver.insert(MediaStore.Files.getContentUri("external"), values);
        } else {
            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            Uri uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), Integer.toString(imageId));
            cursor.close();
            return uri;
        }
    }

    /**
     * Walks the stored document tree down to the file, segment by segment. It returns null when
     * the file is under no storage root, its path cannot be resolved, or no tree Uri is stored.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        String baseFolder = getStorageRootOf(file, context);
        if (baseFolder == null) {
            return null;
        }

        String relativePath = null;
        boolean fileInRoot = false;
        try {
            // The relative path drops the root and one separator; for root /storage/ABCD-1234 and
            // file /storage/ABCD-1234/DCIM/a.jpg it becomes "DCIM/a.jpg".
            String fullPath = file.getCanonicalPath();
            if (!baseFolder.equals(fullPath)) {
                relativePath = fullPath.substring(baseFolder.length() + 1);
            } else {
                fileInRoot = true;
            }
        } catch (IOException e) {
            // An IOException from getCanonicalPath gives null. Any other exception is handled as
            // if the file were the root itself.
            return null;
        } catch (Exception f) {
            //continue
            fileInRoot = true;
        }

        Uri treeUri = null;

        // Tree Uri saved after the user granted SD card access
        String uriPath = Preferences.getInstance().getString("sdCardUri", "");

        // An empty or missing preference means that no tree was granted, and null follows.
        if (uriPath != null && !uriPath.equals("")) {
            treeUri = Uri.parse(uriPath);
        }

        if (treeUri == null) {
            return null;
        }

        // start with root of SD card and then parse through document tree.
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        // A file equal to its storage root maps to the tree's root document itself.
        if (fileInRoot) {
            return document;
        }

        // The escaped slash matches a plain "/", so each path segment is looked up by name under
        // the previous document.
        String[] parts = relativePath.split("\\/");
        for (int i = 0; i < parts.length; i++) {
            DocumentFile nextDocument = document.findFile(parts[i]);

            if (nextDocument == null) {
                // A missing segment but the last, or the last when isDirectory is set, is made a
                // directory. Only a missing final file segment is made a file, of type "image".
                if ((i < parts.length - 1) || isDirectory) {
                    nextDocument = document.createDirectory(parts[i]);
                } else {
                    nextDocument = document.createFile("image", parts[i]);
                }
            }
            document = nextDocument;
        }

        return document;
    }

    /**
     * checking whether there is a sdcard and return the path of sdcard with space >1GB
     */
    public static String getSdCardPath() {
        List<String> paths = getVoldMountPoints();
        List<String> fstabVolNames = readVoldFstabPaths();
        // Mount points failing any check are removed in place; i-- keeps the index on the element
        // that shifts into the removed slot.
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            // A path is kept only if all of these hold. It must be listed in vold.fstab (not
            // required from JELLY_BEAN_MR2 on), exist as a directory, be outside the system paths
            // and total at least 1 GB.
            if (!((fstabVolNames.contains(path) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)) && new File(path).exists() && new File(path).isDirectory() && isNotSystemPath(path) && hasEnoughSpace(path))) {
                paths.remove(i--);
            }
        }

        // A single survivor is returned. Otherwise, when primary storage is /storage/sdcard0, the
        // fixed "/storage/sdcard1" is returned without checking it.
        if (paths.size() == 1) {
            return paths.get(0);
        } else if (Environment.getExternalStorageDirectory().getAbsolutePath().equals("/storage/sdcard0")) {
            return "/storage/sdcard1";
        } else // there is no sd card
            return null;
    }

    public static String formatSize(double size) {
        if (size <= 0)
            return "0 Bytes";

        final String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB"};
        // digitGroups is floor(log base 1024 of size), which picks the unit; for example, 1536
        // gives log ratio 1.06, then group 1, shown as "1.5 kB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String formatDate(long time) {
        // KK is the hour 0 to 11 with "a" marking AM/PM; the default locale and time zone apply.
        return new SimpleDateFormat("dd.MM.yyyy-KK:mm a").format(new Date(time));
    }

    public static List<String> getStorageVolumes(Context context) {
        List<String> volumes = new ArrayList<>();
        // These locals are read fresh and shadow the static fields of the same names.
        String externalStorage = System.getenv("EXTERNAL_STORAGE");
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        String emulatedTarget = System.getenv("EMULATED_STORAGE_TARGET");

        // Without an emulated target, the primary volume is EXTERNAL_STORAGE, or
        // "/storage/sdcard0" when that is unset.
        if (TextUtils.isEmpty(emulatedTarget)) {
            if (TextUtils.isEmpty(externalStorage)) {
                volumes.add("/storage/sdcard0");
            } else {
                volumes.add(externalStorage);
            }
        } else {
            String rawUserId = "";
            // From JELLY_BEAN_MR1 on, a numeric last folder of the external storage directory is
            // appended to the target; /storage/emulated/0 gives target + "/0".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                String[] folders = slashPattern.split(path);
                String lastFolder = folders[folders.length - 1];
                boolean isDigit = false;

                try {
                    // The parsed value is discarded; the call only tests whether the folder name
                    // is numeric.
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch (NumberFormatException ignored) {
                }
                rawUserId = isDigit ? lastFolder : "";
            }

            if (TextUtils.isEmpty(rawUserId)) {
                volumes.add(emulatedTarget);
            } else {
                volumes.add(emulatedTarget + File.separator + rawUserId);
            }
        }
        if (!TextUtils.isEmpty(secondaryStorage)) {
            // SECONDARY_STORAGE may hold several volumes joined by the path separator, and each is
            // added.
            Collections.addAll(volumes, secondaryStorage.split(File.pathSeparator));
        }
        // From M on, everything gathered from the environment is dropped, and the list comes only
        // from the storage roots and USB search below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            volumes.clear();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] extRoots = getExternalStorageRoots(context);
            for (String i : extRoots) {
                File dir = new File(i);
                // Roots are added only when they are readable directories not already in the list,
                // so duplicates are skipped.
                if (!volumes.contains(i) && FileUtils2.isReadableDirectory(dir))
                    volumes.add(i);
            }
        }
        File usbStorage = FileUtils2.findUsbStorage();
        // The USB path is compared as a string against the list before it is appended.
        if (usbStorage != null && !volumes.contains(usbStorage.getPath())) {
            volumes.add(usbStorage.getPath());
        }
        return volumes;
    }



    /**
     * Shows the SD card layout with one button, which dismisses the dialog and opens the tree
     * picker. The picker's result reaches the activity's onActivityResult with request code 100.
     */
    public static void showGrantPermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.dialog_tools_sdcard);

        builder.setPositiveButton(R.string.grant_permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FileUtils2.requestSdCardAccess(activity);
            }
        })
                .create().show();
    }

    /**
     * Despite its name, folder is the file being opened.
     */
    public static void openFile(Context context, File folder, boolean chooser) {


        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String type = MimeTypes.getMimeType(folder);

        try {
            // A missing, blank or wildcard MIME type shows the no-app toast without starting
            // anything.
            if (type == null || type.trim().length() == 0 || type.equals("*/*")) {
                ToastHelper.show(R.string.no_app_found);
            } else {
                // A media store Uri is preferred, and getShareUri is used when the file has none.
                Uri file = FileUtils2.getUriForFile(context, folder);
                if (file == null) {
                    file = FileUtils2.getShareUri(folder);
                }
                intent.setDataAndType(file, type);
                if (chooser)
                    context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.open_with)));
                else
                    context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, including ActivityNotFoundException when no app handles the type, ends
            // in the same toast.
            ToastHelper.show(R.string.no_app_found);
        }
    }

    public static void openInPlayStore(Context context, String packageName) {

        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
        playStoreIntent.setPackage("com.android.vending");
        playStoreIntent.setData(Uri.parse("market://details?id=" + packageName));

        // The intent is pinned to one package, and resolveActivity tells whether that package can
        // handle it before starting.
        if (playStoreIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(playStoreIntent);

        } else {
            ToastHelper.show(R.string.google_play_not_found);
        }
    }

    public static void uninstallApp(String packageName) {
        try {
            Uri packageUri = Uri.parse("package:" + packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            // Starting an activity from the application context rather than an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            AppContextHolder.getInstance().getContext().startActivity(uninstallIntent);
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // When no app handles ACTION_DELETE, the system list of installed apps is opened
            // instead.
            Intent manageIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            manageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            AppContextHolder.getInstance().getContext().startActivity(manageIntent);
        }
    }

    /**
     * Determine if a tree Uri is the root of a non-primary external storage volume.
     *
     * @param treeUri The tree Uri.
     * @return True if it is the root of an external sd card.
     */
    @TargetApi(21)
    public static boolean isSdCardRootUri(Uri treeUri) {
        // For example, tree id "ABCD-1234:" passes. "primary:" fails the last check, and
        // "ABCD-1234:DCIM" fails isTreeRoot.
        return isExternalStorageDocument(treeUri) && isTreeRoot(treeUri) && !isPrimaryStorageUri(treeUri);
    }

    public static boolean isReadableDirectory(File dir) {
        try {
            // Any exception, such as a SecurityException, counts as not readable.
            if (dir != null && dir.canRead() && dir.isDirectory())
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isInStorageRoot(File file, Context context) {
        return getStorageRootOf(file, context) != null;
    }

    /**
     * @return usbStorage in /storage, or null if there was an error or not found.
     */
    public static File findUsbStorage() {
        File storage = new File("/storage");
        File candidate = null;
        try {
            // If listFiles returns null, the exception is caught, and the fixed paths below are
            // tried. The first entry whose name contains "usb" in any case, and which can be
            // entered, wins.
            for (File i : storage.listFiles()) {
                if (i.exists() && i.getName().toLowerCase().contains("usb")) {
                    if (i.canExecute()) {
                        candidate = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        if (candidate != null) {
            return candidate;
        }

        candidate = new File("/mnt/sdcard/usbStorage");
        if (candidate.exists() && candidate.canExecute()) {
            return candidate;
        }

        candidate = new File("/mnt/sdcard/usb_storage");
        if (candidate.exists() && candidate.canExecute()) {
            return candidate;
        }
        return null;
    }

    /**
     * @return lower case extension without period e.g "mkv" or "mp4"
     */
    public static String getFileExtension(File f) {
        String ext = "";

        // Directories and missing files give "".
        if (f.isFile()) {
            String fileName = f.getName();
            int i = fileName.lastIndexOf('.');

            if (i != -1) {
                // The text after the last dot is taken, so "archive.tar.gz" gives "gz" and "name."
                // gives "".
                ext = fileName.substring(i + 1).toLowerCase();
            }
        }
        return ext;
    }

    /**
     * @param file Any file on the system
     * @return the storage root containing the file, or null
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getStorageRootOf(File file, Context context) {
        String[] rootDirs = getExternalStorageRoots(context);
        try {
            for (String str : rootDirs) {
                // The match is a plain string prefix on the canonical path, and the first matching
                // root in getExternalStorageRoots order is returned.
                if (file.getCanonicalPath().startsWith(str)) {
                    return str;
                }
            }
        } catch (IOException ex) {
        }
        return null;
    }

    public static void requestSdCardAccess(Activity activity) {
        try {
            Intent safIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // Request code 100 must match what the calling activity checks in onActivityResult; a
            // failure to launch is only logged.
            activity.startActivityForResult(safIntent, 100);
        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
        }
    }

    public static void shareFile(Context context, File file) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type is the wildcard, so the chooser offers any app that accepts a stream.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils2.getShareUri(file));
            shareIntent.setType("*/*");
            context.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            ToastHelper.show(R.string.no_app_found);
        }
    }

    public static boolean isPrimaryStorageUri(Uri uri) {
        // Matches any tree document id that contains "primary", such as "primary:" or
        // "primary:Download".
        return isExternalStorageDocument(uri) && DocumentsContract.getTreeDocumentId(uri).contains("primary");
    }

    public static boolean isPackageInstalled(String packagename) {
        PackageManager pm = AppContextHolder.getInstance().getContext().getPackageManager();
        try {
            // NameNotFoundException is the only signal used; any other exception propagates to the
            // caller.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return root paths of all external storage devices, including emulated storage, e.g. {"/storage/sdcard0", "/storage/sdcard1"}
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String[] getExternalStorageRoots(Context context) {
        List<String> results = new ArrayList<String>();
        // The platform returns one app directory per volume, with null for a volume that is not
        // available, so nulls are skipped.
        File[] externalCacheDirs = context.getExternalFilesDirs("external");
        for (File file : externalCacheDirs) {
            if (file == null) {
                continue;
            }
            int index = file.getAbsolutePath().lastIndexOf("/Android/data");
            if (index < 0) {
                Log.d("FileUtils", "Unexpected external file dir: " + file.getAbsolutePath());
            } else {
                // The root is everything before "/Android/data";
                // /storage/emulated/0/Android/data/pkg/files/external gives /storage/emulated/0.
                String path = file.getAbsolutePath().substring(0, index);
                try {
                    // The canonical form lets getStorageRootOf prefix-match canonical file paths;
                    // if it cannot be resolved, the raw path is kept.
                    path = new File(path).getCanonicalPath();
                } catch (IOException ex) {
                }
                results.add(path);
            }
        }
        // The result is never empty, because "/storage/sdcard1" is used when no root was found.
        if (results.isEmpty()) { // Minimal fallback
            results.add("/storage/sdcard1");
        }
        return results.toArray(new String[results.size()]);
    }

    public static boolean hasSdCardStorage() {
        if(AppContextHolder.getInstance().getContext() == null)
            return false;

        File[] files = android.support.v4.content.ContextCompat.getExternalFilesDirs(AppContextHolder.getInstance().getContext(), null);
        // True only when there are at least two volumes and both of the first two are available.
        if (files.length > 1 && files[0] != null && files[1] != null)
            return true;
        else
            return false;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isTreeRoot(Uri uri) {
        final String docId = DocumentsContract.getTreeDocumentId(uri);
        // The root of a volume has an id ending in a colon, as in "primary:", while
        // "primary:Download" does not.
        return docId.endsWith(":");
    }

    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        // Children are deleted depth first, so the directory is empty when its own delete runs.
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            // Child failures are ignored here; the directory's own delete then fails if anything
            // remains in it. A listing that fails (null) deletes no child.
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
            // The result reflects only the directory's own delete.
            return file.delete();
        } else if (file.delete()) {
            return true;
        }
        return false;
    }

    public static boolean deleteFile(File f, Context context) {
        boolean ok;
        // A null file counts as already deleted.
        if (f == null) {
            return true;
        }
        ok = deleteRecursively(f);

        // After a successful recursive delete this second delete fails because the file is gone,
        // so ok decides the result. A success here falls through to true.
        if (!f.delete()) {

            if (ok) {
                return true;
            }

            // From LOLLIPOP on, a file under a storage root is deleted through its tree document
            // when a tree Uri is stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isInStorageRoot(f, context)) {
                    DocumentFile document = getDocumentFile(f, false, context);
                    if (document != null) {
                        return document.delete();
                    }
                }
            }

            // Only on KITKAT is the file's media store row deleted; getMediaUriByPath inserts a
            // row first if there is none. Success is judged by whether the file is still on disk.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                ContentResolver contentResolver = context.getContentResolver();
                try {
                    Uri deleteUri = getMediaUriByPath(f.getAbsolutePath(), context);
                    contentResolver.delete(deleteUri, null, null);

                    return !f.exists();
                } catch (Exception e) {
                    Log.d("DTools", "Error when deleting file " + f.getAbsolutePath(), e);
                    return false;
                }
            }
            // Other versions, and the cases above that found no document, succeed only if the file
            // has meanwhile disappeared.
            boolean stillExist = f.exists();
            if (!stillExist) {
                return true;
            } else {
                return false;
            }

        }
        return true;
    }

    /**
     * Check that a file exists at path.
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static Uri getShareUri(File folder) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on a content Uri is built through FileProvider, whose authority must match a
            // provider the app declares; earlier versions use a file Uri.
            uri = FileProvider.getUriForFile(AppContextHolder.getInstance().getContext(), "com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.fileProvider", folder);
        } else {
            uri = Uri.fromFile(folder);
        }
        return uri;
    }

    /**
     * Return the mount points of vold block devices listed in /proc/mounts
     *
     * @return mount points in a list.
     */
    private static List<String> getVoldMountPoints() {
        List<String> paths = new ArrayList<>();
        try {
            Scanner scanner = new Scanner(new File("/proc/mounts"));
            while (scanner.hasNext()) {
                // A /proc/mounts line reads device, mount point, filesystem and options, so for
                // vold block devices the second field is kept.
                String line = scanner.nextLine();
                if (line.startsWith("/dev/block/vold/")) {
                    String[] lineElements = line.split("[ \t]+");
                    String element = lineElements[1];
                    paths.add(element);
                }
            }
            scanner.close();
        } catch (Exception e) {
            // A read failure returns whatever lines were collected before it.
            e.printStackTrace();
        }
        return paths;
    }

    public static boolean isValidPath(String value) {
        return value != null && fileExists(value);
    }

    public static String mapEmulatedPath(String path) {
        // Mapping needs all three environment values set. String.replace rewrites every occurrence
        // of the source, not only the prefix; with source /mnt/shell/emulated and target
        // /storage/emulated, /mnt/shell/emulated/0/a.jpg becomes /storage/emulated/0/a.jpg.
        if (TextUtils.isEmpty(emulatedStorageSource) || TextUtils.isEmpty(emulatedStorageTarget)) {
            //not using emulated storage.
            return path;
        }
        if (TextUtils.isEmpty(externalStorage)) {
            return path;
        }
        if (path.startsWith(emulatedStorageSource)) {
            path = path.replace(emulatedStorageSource, emulatedStorageTarget);
        }
        return path;
    }

    /**
     * Return the /system/etc/vold.fstab file contents
     *
     * @return vold.fstab file contents in a list.
     */
    private static List<String> readVoldFstabPaths() {
        List<String> paths = new ArrayList<>();
        try {
            Scanner scanner = new Scanner(new File("/system/etc/vold.fstab"));
            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                if (line.startsWith("dev_mount")) {
                    String[] lineElements = line.split("[ \t]+");
                    // On a dev_mount line the third field is the mount point. Any text from its
                    // first colon on is cut, so "/mnt/ext:opt" gives "/mnt/ext".
                    String element = lineElements[2];
                    if (element.contains(":")) {
                        element = element.substring(0, element.indexOf(":"));
                    }
                    paths.add(element);
                }
            }
            scanner.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * checking the sdcard space is >=1GB or not
     */
    private static boolean hasEnoughSpace(String path) {
        StatFs stat = new StatFs(path);
        // This is the total size, not free space; the long casts keep the product from overflowing
        // int. 1073741824 is 1024 cubed.
        long size = (long) stat.getBlockSize() * (long) stat.getBlockCount();
        if (size >= 1073741824)// 1 GB
            return true;
        else
            return false;
    }

    /**
     * checking the path is system path or not
     */
    private static boolean isNotSystemPath(String path) {
        String[] excludePath = new String[]{"/dev", "/mnt/asec", "/mnt/obb", "/system", "/data", "/cache", "/efs", "/firmware"};
        for (String string : excludePath) {
            // The test is a substring match, so any path containing one of these anywhere, such as
            // /mnt/media_rw/data1, is rejected.
            if (path.contains(string))
                return false;
        }

        //check the path is not default storage path
        if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(path)) {
            return false;
        }

        return true;
    }
}
