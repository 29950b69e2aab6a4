/*
 * Collects static helpers for a duplicate-file app: stream reading and byte comparison, size
 * formatting, share and store intents, and deletion of duplicates on internal or removable
 * storage. Removable storage is recognised by matching a file's canonical path against roots
 * derived from the app's external files directories, then reached by walking the tree URI saved
 * under the "sdCardUri" preference with DocumentFile. deleteDuplicate ties these together: it
 * picks the extension's group map from DuplicateFinder's results, deletes the file through the
 * document tree or java.io.File, and drops it from its group list. getDocumentFile returns null
 * while that preference is empty; showGrantPermissionDialog and openDocumentTree launch the folder
 * picker with request code 100.
 */
package com.caltabex.file.storage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.DocumentsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.caltabex.file.DuplicateApplication;
import com.caltabex.file.activity.MainActivity;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;
import com.caltabex.file.model.DuplicateGroups;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StorageUtils {

    // Cache for skip method
    private static byte[] skipBuffer;

    /**
     * Read bytes from input stream
     *
     * @param input  source
     * @param buffer destination
     * @param offset initial offset into buffer
     * @param length length to read, must be {@code >= 0}
     * @return actually number of bytes read, might be less than requested at the end of stream,
     * but never more
     * @throws IOException      in case of I/O errors
     * @throws NullPointerException in case if "buffer" is {@code null}
     */
    public static int readFully(InputStream input, byte [] buffer, int offset, int length) throws IOException {
        // A negative length is rejected before any read so the loop below can rely on remaining
        // counting down from a non-negative value; a length of zero skips the loop and returns 0.
        if (length < 0)
            throw new IllegalArgumentException("Length must not be negative: " + length);
        // InputStream.read may return fewer bytes than asked, so the loop keeps reading until
        // remaining hits zero or the stream ends; for length 10 with reads of 4 then 6, remaining
        // goes 10, 6, 0 and the method returns 10.
        int remaining = length;
        while (remaining > 0) {
            // location is how many bytes are already stored, so each read continues right after
            // the previous one inside buffer starting at offset.
            int location = length - remaining;
            int count = input.read(buffer, offset + location, remaining);
            // On end of stream the loop stops early and the shortfall shows in the return value
            // rather than as an exception.
            if (-1 == count) { // EOF
                break;
            }
            remaining -= count;
        }
        // Returns the bytes actually stored; if the stream held only 7 of 10 requested bytes,
        // remaining is 3 and the result is 7.
        return length - remaining;
    }

    /**
     * Skips bytes by reading them into a shared buffer.
     *
     * @param is    InputStream to skip {@code bytes} from.
     * @param bytes The number of bytes to skip.
     * @return The actual number of bytes skipped.
     * @throws IOException If reading from {@code is} fails.
     */
    public static long skipBytes(InputStream is, long bytes) throws IOException {
        // Skipping is done by reading and discarding, because InputStream.skip may skip fewer
        // bytes than asked without signalling end of stream.
        if (bytes < 0L)
            throw new IllegalArgumentException("Skip count must be non-negative, actual: " + bytes);

        // The 2048-byte scratch buffer is allocated on the first call and kept in the static field
        // for every later call; its contents are never used.
        if (skipBuffer == null) {
            skipBuffer = new byte[2048];
        }
        long toSkip = bytes;
        while (toSkip > 0L) {
            // Each read asks for at most the buffer size; for bytes = 5000 the requests are 2048,
            // 2048 and 904 when the stream delivers full reads. The cast to int is within range
            // because of the Math.min with 2048.
            long skipped = is.read(skipBuffer, 0, (int) Math.min(toSkip, 2048));
            if (skipped < 0L) { // EOF
                break;
            }
            toSkip -= skipped;
        }
        // Returns how many bytes were consumed, which is less than requested only when end of
        // stream was reached first.
        return bytes - toSkip;
    }

    public static android.net.Uri getUriForFile(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(DuplicateApplication.getInstance(), "com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.fileProvider", file);
        }
        return android.net.Uri.fromFile(file);
    }

    /**
     * gets the final doc file for the given file based on the tree granted uri
     */
    public static DocumentFile getDocumentFile(String category, File files, boolean isdirectory, Context context) {

        // The tree URI the user granted earlier is read from preferences; an empty string means no
        // grant has been stored and leads to a null result below.
        String sdCardPath = Preferences.getInstance().getString("sdCardUri", "");
        // Only files under one of the removable roots from getStorageRoots are handled; anything
        // else returns null.
        String root = findStorageRoot(files, context);
        //matching the rootpath of sdcard
        if (root == null)
            return null;
        String relativePath = null;
        boolean root_path = false;
        try {
            // The path relative to the storage root is the canonical path minus the root and the
            // following separator; for root /storage/card and file /storage/card/Music/a.mp3 it is
            // Music/a.mp3.
            String fullPath = files.getCanonicalPath();
            if (!root.equals(fullPath)) {
                relativePath = fullPath.substring(root.length() + 1);
            } else {
                root_path = true;
            }
        } catch (IOException e) {
            // An IOException while resolving the canonical path gives null, while any other
            // exception falls through and treats the file as the tree root itself.
            return null;
        } catch (Exception e) {
            //continue
            root_path = true;
        }
        //check for grant uri whether it set or not
        Uri documentSdCard = null;
        // An empty or missing preference leaves documentSdCard null, so nothing is looked up.
        if (sdCardPath != null && !sdCardPath.equals(""))
            documentSdCard = Uri.parse(sdCardPath);
        if (documentSdCard == null)
            return null;
        // The starting point is the granted tree root; when the file is the storage root itself it
        // is returned directly.
        DocumentFile fileDocument = DocumentFile.fromTreeUri(context, documentSdCard);
        if (root_path)
            return fileDocument;

        // The relative path is walked one segment at a time, so Music/a.mp3 first finds or creates
        // Music under the root, then a.mp3 under Music.
        String[] paths = relativePath.split("\\/");
        for (int i = 0; i < paths.length; i++) {
            DocumentFile nextDocument = fileDocument.findFile(paths[i]);
            if (nextDocument == null) {
                // A missing segment becomes a directory when it is not the last one, or when the
                // caller asked for a directory; only the last segment of a non-directory is
                // created as a file.
                if (i < paths.length - 1 || isdirectory) {
                    nextDocument = fileDocument.createDirectory(paths[i]);
                } else {
                    // The MIME type is guessed from the file name's extension; when none is known,
                    // a generic top-level type is chosen from the category string instead.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(android.net.Uri.fromFile(files).toString());
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    // If the category matches none of the four resource strings, nextDocument
                    // stays null and the method returns null for a missing last segment.
                    if (mimeType == null || TextUtils.isEmpty(mimeType)) {
                        if (category.equals(DuplicateApplication.getInstance().getString(R.string.audios))) {
                            nextDocument = fileDocument.createFile("audio", paths[i]);
                        }
                        if (category.equals(DuplicateApplication.getInstance().getString(R.string.images))) {
                            nextDocument = fileDocument.createFile("image", paths[i]);
                        }
                        if (category.equals(DuplicateApplication.getInstance().getString(R.string.videos))) {
                            nextDocument = fileDocument.createFile("video", paths[i]);
                        }
                        if (category.equals(DuplicateApplication.getInstance().getString(R.string.documents))) {
                            nextDocument = fileDocument.createFile("application", paths[i]);
                        }
                    } else {
                        nextDocument = fileDocument.createFile(mimeType, paths[i]);
                    }
                }
            }
            // The loop descends into the found or created document, so after the last segment
            // fileDocument is the document for the file itself.
            fileDocument = nextDocument;
        }
        return fileDocument;
    }

    /**
     * Maps the numeric category code to a localized label: 1 images, 2 audios, 3 videos, 4
     * documents; every other value, including 0 and negatives, gives the others label.
     */
    public static String getCategoryName(int duplicateCategoryType) {
        String category;
        switch (duplicateCategoryType) {
            case 1:
                category = DuplicateApplication.getInstance().getString(R.string.images);
                break;
            case 2:
                category = DuplicateApplication.getInstance().getString(R.string.audios);
                break;
            case 3:
                category = DuplicateApplication.getInstance().getString(R.string.videos);
                break;
            case 4:
                category = DuplicateApplication.getInstance().getString(R.string.documents);
                break;
            default:
                category = DuplicateApplication.getInstance().getString(R.string.others);
                break;
        }
        return category;
    }

    /**
     * Treats the argument as a byte count and divides by 1024 per unit step, keeping at most two
     * fraction digits; 1536 gives 1.5 KB and 5,242,880 gives 5 MB. Values under 1024, including
     * negatives, are printed as bytes.
     */
    public static String formatSize(long _size_in_kb) {
        double size_in_kb = _size_in_kb;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        // Each branch checks the upper bound of a unit, so the first unit in which the value is
        // below 1024 is chosen; anything at or above 1024 GB is shown in TB.
        if (size_in_kb < 1024) {
            try {
                return df.format(_size_in_kb) + " Byte(s)";
            } catch (Exception e) {
                return _size_in_kb + " Byte(s)";
            }
        } else if (size_in_kb < 1024.0 * 1024)
            return df.format(size_in_kb / 1024) + " KB";
        else if (size_in_kb < 1024.0 * 1024 * 1024)
            return df.format(size_in_kb / (1024.0 * 1024)) + " MB";
        else if (size_in_kb < 1024.0 * 1024 * 1024 * 1024)
            return df.format(size_in_kb / (1024.0 * 1024 * 1024)) + " GB";
        else
            return df.format(size_in_kb / (1024.0 * 1024 * 1024 * 1024)) + " TB";
    }

    /**
     * Chooses which group map of the current DuplicateFinder results applies to a file by the
     * suffix of its name; a missing map, an empty map or an unlisted suffix each give null. The
     * category argument does not affect the choice.
     */
    public static HashMap<Long, ArrayList<File>> getDuplicatesByType(String category, File duplicateFile) {
        String filePath = duplicateFile.getName();
        DuplicateGroups duplicateGroups = DuplicateFinder.getInstance().getResults();
        // Suffix checks use String.endsWith and are case-sensitive, so a name ending in .JPG
        // matches no branch and returns null. Because whole suffixes are compared, .doc does not
        // catch .docx and .jpg does not catch .jpeg.
        if (filePath.endsWith(".apk")) {
            if (duplicateGroups.getApkGroups() == null)
                return null;
            if (duplicateGroups.getApkGroups().keySet().size() > 0) {
                return duplicateGroups.getApkGroups();
            } else
                return null;
        } else if (filePath.endsWith(".zip")) {
            if (duplicateGroups.getZipGroups() == null)
                return null;
            if (duplicateGroups.getZipGroups().keySet().size() > 0) {
                return duplicateGroups.getZipGroups();
            } else
                return null;
        } else if (filePath.endsWith(".vcf")) {
            if (duplicateGroups.getVcfGroups() == null)
                return null;
            if (duplicateGroups.getVcfGroups().keySet().size() > 0) {
                return duplicateGroups.getVcfGroups();
            } else
                return null;
        } else if (filePath.endsWith(".mp3")) {
            if (duplicateGroups.getMp3Groups() == null)
                return null;
            if (duplicateGroups.getMp3Groups().keySet().size() > 0) {
                return duplicateGroups.getMp3Groups();
            } else
                return null;
        } else if (filePath.endsWith(".aac")) {
            if (duplicateGroups.getAacGroups() == null)
                return null;
            if (duplicateGroups.getAacGroups().keySet().size() > 0) {
                return duplicateGroups.getAacGroups();
            } else
                return null;
        } else if (filePath.endsWith(".amr")) {
            if (duplicateGroups.getAmrGroups() == null)
                return null;
            if (duplicateGroups.getAmrGroups().keySet().size() > 0) {
                return duplicateGroups.getAmrGroups();
            } else
                return null;
        } else if (filePath.endsWith(".m4a")) {
            if (duplicateGroups.getM4aGroups() == null)
                return null;
            if (duplicateGroups.getM4aGroups().keySet().size() > 0) {
                return duplicateGroups.getM4aGroups();
            } else
                return null;
        } else if (filePath.endsWith(".ogg")) {
            if (duplicateGroups.getOggGroups() == null)
                return null;
            if (duplicateGroups.getOggGroups().keySet().size() > 0) {
                return duplicateGroups.getOggGroups();
            } else
                return null;
        } else if (filePath.endsWith(".wav")) {
            if (duplicateGroups.getWavGroups() == null)
                return null;
            if (duplicateGroups.getWavGroups().keySet().size() > 0) {
                return duplicateGroups.getWavGroups();
            } else
                return null;
        } else if (filePath.endsWith(".flac")) {
            if (duplicateGroups.getFlacGroups() == null)
                return null;
            if (duplicateGroups.getFlacGroups().keySet().size() > 0) {
                return duplicateGroups.getFlacGroups();
            } else
                return null;
        } else if (filePath.endsWith(".3gp")) {
            if (duplicateGroups.getThreeGpGroups() == null)
                return null;
            if (duplicateGroups.getThreeGpGroups().keySet().size() > 0) {
                return duplicateGroups.getThreeGpGroups();
            } else
                return null;
        } else if (filePath.endsWith(".mp4")) {
            if (duplicateGroups.getMp4Groups() == null)
                return null;
            if (duplicateGroups.getMp4Groups().keySet().size() > 0) {
                return duplicateGroups.getMp4Groups();
            } else
                return null;
        } else if (filePath.endsWith(".mkv")) {
            if (duplicateGroups.getMkvGroups() == null)
                return null;
            if (duplicateGroups.getMkvGroups().keySet().size() > 0) {
                return duplicateGroups.getMkvGroups();
            } else
                return null;
        } else if (filePath.endsWith(".webm")) {
            if (duplicateGroups.getWebmGroups() == null)
                return null;
            if (duplicateGroups.getWebmGroups().keySet().size() > 0) {
                return duplicateGroups.getWebmGroups();
            } else
                return null;
        } else if (filePath.endsWith(".jpg")) {
            if (duplicateGroups.getJpgGroups() == null)
                return null;
            if (duplicateGroups.getJpgGroups().keySet().size() > 0) {
                return duplicateGroups.getJpgGroups();
            } else
                return null;
        } else if (filePath.endsWith(".jpeg")) {
            if (duplicateGroups.getJpegGroups() == null)
                return null;
            if (duplicateGroups.getJpegGroups().keySet().size() > 0) {
                return duplicateGroups.getJpegGroups();
            } else
                return null;
        } else if (filePath.endsWith(".png")) {
            if (duplicateGroups.getPngGroups() == null)
                return null;
            if (duplicateGroups.getPngGroups().keySet().size() > 0) {
                return duplicateGroups.getPngGroups();
            } else
                return null;
        } else if (filePath.endsWith(".bmp")) {
            if (duplicateGroups.getBmpGroups() == null)
                return null;
            if (duplicateGroups.getBmpGroups().keySet().size() > 0) {
                return duplicateGroups.getBmpGroups();
            } else
                return null;
        } else if (filePath.endsWith(".gif")) {
            if (duplicateGroups.getGifGroups() == null)
                return null;
            if (duplicateGroups.getGifGroups().keySet().size() > 0) {
                return duplicateGroups.getGifGroups();
            } else
                return null;
        } else if (filePath.endsWith(".doc")) {
            if (duplicateGroups.getDocGroups() == null)
                return null;
            if (duplicateGroups.getDocGroups().keySet().size() > 0) {
                return duplicateGroups.getDocGroups();
            } else
                return null;
        } else if (filePath.endsWith(".docx")) {
            if (duplicateGroups.getDocxGroups() == null)
                return null;
            if (duplicateGroups.getDocxGroups().keySet().size() > 0) {
                return duplicateGroups.getDocxGroups();
            } else
                return null;
        } else if (filePath.endsWith(".html")) {
            if (duplicateGroups.getHtmlGroups() == null)
                return null;
            if (duplicateGroups.getHtmlGroups().keySet().size() > 0) {
                return duplicateGroups.getHtmlGroups();
            } else
                return null;
        } else if (filePath.endsWith(".pdf")) {
            if (duplicateGroups.getPdfGroups() == null)
                return null;
            if (duplicateGroups.getPdfGroups().keySet().size() > 0) {
                return duplicateGroups.getPdfGroups();
            } else
                return null;
        } else if (filePath.endsWith(".txt")) {
            if (duplicateGroups.getTxtGroups() == null)
                return null;
            if (duplicateGroups.getTxtGroups().keySet().size() > 0) {
                return duplicateGroups.getTxtGroups();
            } else
                return null;
        } else if (filePath.endsWith(".xml")) {
            if (duplicateGroups.getXmlGroups() == null)
                return null;
            if (duplicateGroups.getXmlGroups().keySet().size() > 0) {
                return duplicateGroups.getXmlGroups();
            } else
                return null;
        } else if (filePath.endsWith(".xlsx")) {
            if (duplicateGroups.getXlsxGroups() == null)
                return null;
            if (duplicateGroups.getXlsxGroups().keySet().size() > 0) {
                return duplicateGroups.getXlsxGroups();
            } else
                return null;
        } else if (filePath.endsWith(".js")) {
            if (duplicateGroups.getJsGroups() == null)
                return null;
            if (duplicateGroups.getJsGroups().keySet().size() > 0) {
                return duplicateGroups.getJsGroups();
            } else
                return null;
        } else if (filePath.endsWith(".css")) {
            if (duplicateGroups.getCssGroups() == null)
                return null;
            if (duplicateGroups.getCssGroups().keySet().size() > 0) {
                return duplicateGroups.getCssGroups();
            } else
                return null;
        } else if (filePath.endsWith(".dat")) {
            if (duplicateGroups.getDatGroups() == null)
                return null;
            if (duplicateGroups.getDatGroups().keySet().size() > 0) {
                return duplicateGroups.getDatGroups();
            } else
                return null;
        } else if (filePath.endsWith(".cache")) {
            if (duplicateGroups.getCacheGroups() == null)
                return null;
            if (duplicateGroups.getCacheGroups().keySet().size() > 0) {
                return duplicateGroups.getCacheGroups();
            } else
                return null;
        } else if (filePath.endsWith(".nomedia")) {
            if (duplicateGroups.getNomediaGroups() == null)
                return null;
            if (duplicateGroups.getNomediaGroups().keySet().size() > 0) {
                return duplicateGroups.getNomediaGroups();
            } else
                return null;
        } else if (filePath.endsWith(".emptyshow")) {
            if (duplicateGroups.getEmptyshowGroups() == null)
                return null;
            if (duplicateGroups.getEmptyshowGroups().keySet().size() > 0) {
                return duplicateGroups.getEmptyshowGroups();
            } else
                return null;
        } else
            return null;
    }

    /**
     * The dialog shows the sdcard layout; its positive button dismisses the dialog and opens the
     * system folder picker, whose result reaches the activity with request code 100.
     */
    public static void showGrantPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setView(R.layout.dialog_sdcard)
                .setPositiveButton(R.string.grant_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The picker is launched from the given activity so that
                        // startActivityForResult delivers the chosen tree URI back to that
                        // activity.
                        StorageUtils.openDocumentTree(activity);
                    }
                }).create().show();
    }

    /**
     * MainActivity is started in a new task before the current process is killed, so the relaunch
     * is already requested when the process ends; nothing after killProcess runs.
     */
    public static void restartApp(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        Process.killProcess(Process.myPid());
    }

    /**
     * Sends the file through a chooser using the URI from getUriForFile; any failure, including no
     * app able to receive it, is printed and shown as a toast.
     */
    public static void shareFile(Context mainActivity, File filePath) {
        Intent sendIntent = null;
        try {
            sendIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            android.net.Uri uri = getUriForFile(filePath);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Read access is granted both explicitly for the URI and through the intent flag so
            // the receiving app can open the content URI from the FileProvider.
            mainActivity.grantUriPermission(mainActivity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The intent type comes from the file's MIME type so the chooser offers only apps that
            // accept that kind of file.
            String type = MimeTypes.getMimeType(filePath);
            sendIntent.setType(type);
            Intent chooser = Intent.createChooser(sendIntent, "Share");
            mainActivity.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.show(R.string.no_app_found);
        }
    }

    /**
     * Deletes one file that belongs to a duplicate group and removes it from that group's list in
     * the in-memory results, so later lookups no longer list it.
     */
    public static void deleteDuplicate(Context context, File duplicateFile, String category) {
        // A null map, meaning an unknown extension or no results for it, ends the method without
        // deleting anything.
        HashMap<Long, ArrayList<File>> map = StorageUtils.getDuplicatesByType(category, duplicateFile);
        if (map != null) {
            // Groups of one size are kept apart, so the group that holds this file's path is used.
            ArrayList<File> duplicates = null;
            // The loop does not stop at the first hit, so if several groups contain the file, the
            // last one visited is used.
            for (ArrayList<File> group : map.values()) if (group.contains(duplicateFile)) duplicates = group;
            if (duplicates != null && duplicates.size() > 0) {
                int i = 0;
                while (i < duplicates.size()) {
                    if (duplicates.get(i).getPath().equals(duplicateFile.getPath())) {
                        File deleteFile = duplicates.get(i);
                        // From API 21, files under a removable root are deleted through the
                        // granted document tree, because direct File deletion there may be
                        // refused; everything else uses File.delete.
                        if (Build.VERSION.SDK_INT >= 21 && isOnSdCard(deleteFile, DuplicateApplication.getInstance())) {
                            try {
                                DocumentFile documentSelected = getDocumentFile(category, deleteFile, false, context);
                                documentSelected.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                deleteFile.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The entry is removed from the list whether or not the delete succeeded,
                        // since failures are only printed.
                        if (i < duplicates.size()) {
                            duplicates.remove(i);
                        }
                        // the next element has moved into position i
                        continue;
                    }
                    // The index only advances when the current entry did not match; after a
                    // removal the next element has shifted into position i and is checked without
                    // incrementing.
                    i++;
                }
            }
        }
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed, which lets finally
     * blocks close several streams without one failure hiding another.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }


    /**
     * Returns false when the application instance is not yet available, so it can be called early
     * without a null dereference.
     */
    public static boolean hasSdCard() {
        // at least two storages are there ; primary + SDCard
        if (DuplicateApplication.getInstance() == null)
            return false;
        File[] storages = ContextCompat.getExternalFilesDirs(DuplicateApplication.getInstance(), null);
        // ContextCompat.getExternalFilesDirs lists primary storage first and other volumes after
        // it, with null entries for volumes that are not available, so a non-null second entry
        // means a second volume is mounted.
        if (storages.length > 1 && storages[0] != null && storages[1] != null)
            return true;
        else
            return false;
    }

    /**
     * A URI counts as removable when it comes from the external storage provider, its tree
     * document id ends with a colon, meaning the root of a volume, and that id does not name the
     * primary volume.
     */
    @TargetApi(21)
    public static boolean isRemovableStorageUri(Uri uri) {
        return isExternalStorageDocument(uri) && isTreeUriRoot(uri) && !isPrimaryStorageUri(uri);
    }

    /**
     * A file is on removable storage exactly when its canonical path starts with one of the roots
     * from getStorageRoots.
     */
    public static boolean isOnSdCard(File file, Context context) {
        return findStorageRoot(file, context) != null;
    }

    /**
     * Checks are ordered from cheap to expensive: existence, directory, length, same canonical
     * file, then a byte-by-byte read of both files.
     */
    public static boolean filesEqual(File f1, File f2) throws IOException {
        boolean f1Exists = f1.exists();
        if (f1Exists != f2.exists()) {
            return false;
        }

        // Two files that both do not exist are reported as equal; one existing and one missing
        // were already reported as different above.
        if (!f1Exists) // two not existing files are equal
        {
            return true;
        }

        // Directories are refused with an IOException rather than compared, so callers must pass
        // regular files.
        if (f1.isDirectory() || f2.isDirectory()) // don't compare directories, only files
        {
            throw new IOException("Can't compare directories, only files");
        }

        // Different lengths settle the answer without opening either file.
        if (f1.length() != f2.length()) // different sizes mean different files
        {
            return false;
        }

        // Two paths that resolve to the same canonical file are equal without reading, which also
        // covers a file compared with itself.
        if (f1.getCanonicalFile().equals(f2.getCanonicalFile())) {
            return true;
        }

        // Both streams are closed in finally, so an exception from streamsEqual or from opening
        // the second file still closes the first.
        FileInputStream is1 = null, is2 = null;

        try {
            is1 = new FileInputStream(f1);
            is2 = new FileInputStream(f2);

            return streamsEqual(is1, is2);
        } finally {
            closeQuietly(is1);
            closeQuietly(is2);
        }
    }


    /**
     * Compares two streams byte by byte until the first ends; the streams are consumed but not
     * closed here.
     */
    public static boolean streamsEqual(InputStream i1, InputStream i2) throws IOException {
        // Unbuffered streams are wrapped so the single-byte reads below are served from a buffer
        // instead of one underlying read per byte.
        if (!(i1 instanceof BufferedInputStream)) {
            i1 = new BufferedInputStream(i1);
        }
        if (!(i2 instanceof BufferedInputStream)) {
            i2 = new BufferedInputStream(i2);
        }

        // The loop is driven by the first stream; any differing byte, or the second stream ending
        // early (read returns -1), returns false.
        int ch = i1.read();
        while (-1 != ch) {
            int ch2 = i2.read();
            if (ch != ch2) {
                return false;
            }
            ch = i1.read();
        }

        // After the first stream ends the second must end as well; for i1 holding ab and i2
        // holding abc, this read returns c rather than -1 and the result is false.
        int ch2 = i2.read();
        return (ch2 == -1);
    }

    /**
     * Returns the first removable root that is a prefix of the file's canonical path, or null when
     * none matches.
     */
    @TargetApi(19)
    private static String findStorageRoot(final File file, Context context) {
        final String[] roots = getStorageRoots(context);
        for (int i = 0; i < roots.length; i++) {
            try {
                // The canonical path is used so that symbolic links and relative parts resolve to
                // the same form as the canonicalised roots.
                if (file.getCanonicalPath().startsWith(roots[i])) {
                    return roots[i];
                }
            } catch (final IOException e) {
                // An IOException stops the search and the method returns null, so such a file is
                // treated as not on removable storage.
                break;
            }
        }
        return null;
    }

    /**
     * Launches the system folder picker with request code 100; if the intent cannot be started,
     * the stack trace is logged instead of crashing.
     */
    public static void openDocumentTree(Activity activity) {
        try {
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            activity.startActivityForResult(i, 100);
        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Opens the store page from the rate-us string in the Play Store app only; when no activity
     * resolves the intent, a toast is shown instead.
     */
    public static void rateApp(Context context) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        // Setting the package limits the view intent to the Play Store app, so resolveActivity
        // below fails when it is not installed.
        viewIntent.setPackage("com.android.vending");
        viewIntent.setData(android.net.Uri.parse(context.getString(R.string.duplicate_rate_us)));
        if (viewIntent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(viewIntent);
        else
            ToastHelper.show(R.string.google_play_not_found);
    }

    /**
     * A URI is treated as primary storage when it comes from the external storage provider and its
     * tree document id contains primary anywhere.
     */
    public static boolean isPrimaryStorageUri(Uri uri) {
        return isExternalStorageDocument(uri) && (DocumentsContract.getTreeDocumentId(uri)).contains("primary");
    }

    /**
     * Shares the invite text as plain text through a chooser titled with the share menu label.
     */
    public static void shareApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.invite_friend_text));
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.menu_share)));
    }

    /**
     * Compares the URI authority with the external storage documents provider's authority; a URI
     * without an authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * A tree document id ending in a colon names the root of a volume, such as primary:, rather
     * than a folder below it.
     */
    private static boolean isTreeUriRoot(Uri uri) {
        final String documentId = DocumentsContract.getTreeDocumentId(uri);
        return documentId.endsWith(":");
    }

    /**
     * Builds the list of removable storage roots by cutting each secondary app-specific directory
     * back to the part before /Android/data.
     */
    @TargetApi(19)
    private static String[] getStorageRoots(Context context) {
        final List<String> roots = new ArrayList<String>();
        // getExternalFilesDirs returns one directory per storage volume, or null for volumes that
        // are not available; these are the candidates for roots.
        final File[] files = context.getExternalFilesDirs("external");
        for (final File file : files) {
            // Entries equal to the primary app directory are skipped, so only secondary volumes
            // become roots.
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                // A directory without /Android/data in its path cannot be cut back to a volume
                // root, so it is only logged and left out.
                final int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.w("log", "Unexpected external file dir: " + file.getAbsolutePath());
                } else {
                    // For a directory like /storage/card/Android/data/pkg/files/external the root
                    // becomes /storage/card, then canonicalised to match the form used in
                    // findStorageRoot.
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        path = new File(path).getCanonicalPath();
                    } catch (final IOException e) {
                        // Keep non-canonical path.
                    }
                    roots.add(path);
                }
            }
        }
        // When no secondary volume was found, the fixed path /storage/sdcard1 is used as the
        // single root so the result is never empty.
        if (roots.isEmpty()) {
            roots.add("/storage/sdcard1");
        }
        return roots.toArray(new String[0]);
    }
}
