// Stand-in for the support library's DocumentFile, for document trees only: a document of a
// granted tree, reached through DocumentsContract and the ContentResolver.
package android.support.v4.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

/**
 * Only tree documents are covered: unlike the library's DocumentFile, this stub has no fromFile or
 * fromSingleUri factory and no listFiles, getName or parent lookup, so only findFile, createFile,
 * createDirectory and delete are available.
 */
public class DocumentFile {
    private final Context context;
    private final Uri uri;

    private DocumentFile(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        return new DocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(treeUri,
                DocumentsContract.getTreeDocumentId(treeUri)));
    }

    public DocumentFile findFile(String name) {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        String[] projection = {DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(children, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (name.equals(cursor.getString(1))) {
                    return new DocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0)));
                }
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Listing " + uri + " failed", e);
        }
        return null;
    }

    public DocumentFile createDirectory(String name) {
        return createFile(DocumentsContract.Document.MIME_TYPE_DIR, name);
    }

    public DocumentFile createFile(String mimeType, String name) {
        try {
            Uri created = DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, name);
            return created == null ? null : new DocumentFile(context, created);
        } catch (Exception e) {
            Log.w("DocumentFile", "Creating " + name + " failed", e);
            return null;
        }
    }

    public boolean delete() {
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            Log.w("DocumentFile", "Deleting " + uri + " failed", e);
            return false;
        }
    }
}
