// Stand-in for the support library's DocumentFile under its shortened name, built on the
// DocumentFile stand-in: a(context, treeUri), b(name) find, a(name) new directory,
// a(mime, name) new file, b() delete.
package android.support.v4.f;

import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

public class a_2 {
    private final DocumentFile file;

    private a_2(DocumentFile file) {
        this.file = file;
    }

    private static a_2 wrap(DocumentFile file) {
        return file == null ? null : new a_2(file);
    }

    public static a_2 a(Context context, Uri treeUri) {
        return wrap(DocumentFile.fromTreeUri(context, treeUri));
    }

    public a_2 b(String name) {
        return wrap(file.findFile(name));
    }

    public a_2 a(String name) {
        return wrap(file.createDirectory(name));
    }

    public a_2 a(String mimeType, String name) {
        return wrap(file.createFile(mimeType, name));
    }

    public boolean b() {
        return file.delete();
    }
}
