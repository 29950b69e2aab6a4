/*
 * Describes one file or folder, with its name, icon resource, size and modification time read from
 * a File when the item is built. Items sort by File path, and equality and hash code depend only
 * on the File, so the two stay consistent.
 */
package com.ralvanix.cleaner.model;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.icon.FileTypeChecker;

import java.io.File;
import java.io.Serializable;

public class FileItem implements Serializable, Comparable {
    public String name;
    public File file;
    public boolean directory;
    public int iconRes;
    public long lastModified;
    public long length;

    public FileItem(File file) {

        this.file = file;

        directory = file.isDirectory();
        // Only regular files get a length and a type-based icon; directories keep length 0 and use
        // the folder icon.
        if (!directory) {
            length = file.length();
            iconRes = FileTypeChecker.iconFor(file);
        } else
            iconRes = R.drawable.ic_doc_folder;

        // These values are read once here, so later changes on disk do not show until a new item
        // is made.
        lastModified = file.lastModified();
        name = file.getName();

    }

    public FileItem(String path) {
        this(new File(path));
    }

    public int compareByPath(FileItem other) {
        // Compares abstract pathnames, e.g. /a/b sorts before /a/c; whether case matters depends
        // on the platform's file system rules.
        return file.compareTo(other.file);
    }

    public int compareTo(Object another) {
        return compareByPath((FileItem) another);
    }

    public boolean equals(Object obj) {
        // Two items are equal when their Files are equal, whatever their cached name, size or
        // time.
        return obj != null && obj instanceof FileItem && ((FileItem) obj).file.equals(file);
    }

    public int hashCode() {
        return file.hashCode();
    }

}
