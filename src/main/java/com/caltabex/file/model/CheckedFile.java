/*
 * Pairs a File with a checked flag that starts true, so a new entry counts as checked until
 * setChecked(false). The file stays null until setFile runs.
 */
package com.caltabex.file.model;

import java.io.File;
import java.io.Serializable;

public class CheckedFile implements Serializable {

    private File file;
    private boolean checked=true;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
