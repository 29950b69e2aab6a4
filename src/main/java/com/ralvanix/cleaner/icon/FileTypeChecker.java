/*
 * Classifies a path by its lowercased extension against fixed lists, and picks a drawable for a
 * file's kind. Every check goes through extension(), which reads only the last path segment.
 */
package com.ralvanix.cleaner.icon;

import com.ralvanix.cleaner.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Tells a file's kind from its name's extension, ignoring case, by the extensions the duplicate finder
 * scans for.
 */
public class FileTypeChecker {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif");
    private static final List<String> VIDEOS = Arrays.asList("3gp", "mp4", "mkv", "webm");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "aac", "amr", "m4a", "ogg", "wav", "flac");
    private static final List<String> DOCUMENTS = Arrays.asList("doc", "docx", "html", "pdf", "txt", "xml", "xlsx");
    private static final List<String> ARCHIVES = Arrays.asList("zip", "jar");

    private static String extension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // No dot gives "", which is in none of the lists. Only the name is searched, so
        // "/a.b/readme" gives "" and "Pic.JPG" gives "jpg".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * Compared after lowering, so "x.APK" matches too.
     */
    public static boolean isApk(String path) {
        return extension(path).equals("apk");
    }

    public static boolean isImage(String path) {
        return IMAGES.contains(extension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEOS.contains(extension(path));
    }

    public static boolean isAudio(String path) {
        return AUDIOS.contains(extension(path));
    }

    public static int iconFor(File file) {
        String ext = extension(file.getPath());
        // APK is tested first; the lists do not overlap, so the order of the remaining checks does
        // not change the result.
        if (ext.equals("apk")) {
            return R.drawable.android;
        } else if (IMAGES.contains(ext)) {
            return R.drawable.images;
        } else if (VIDEOS.contains(ext)) {
            return R.drawable.video;
        } else if (AUDIOS.contains(ext)) {
            return R.drawable.audio;
        } else if (DOCUMENTS.contains(ext)) {
            return R.drawable.document;
        } else if (ARCHIVES.contains(ext)) {
            return R.drawable.zip;
        }
        // Any other extension, or none, falls back to the generic icon.
        return R.drawable.others;
    }
}
