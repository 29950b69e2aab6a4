/*
 * Looks up a file's MIME type from its extension.
 */
package com.caltabex.file.storage;

import android.webkit.MimeTypeMap;

import java.io.File;

public class MimeTypes {

    /**
     * The MIME type for the file's extension; unknown extensions give the any-type wildcard.
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole lowercased name is looked up; "Clip.MP4"
        // looks up "mp4".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }
}
