package app.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;

import org.robolectric.Robolectric;

/**
 * The device's documents provider for the system folder picker, as a USB drive or the device's storage
 * gives it: the tree "root" is a folder under the app's files (set by the test), its document ids the
 * paths below "root". (Robolectric's resolver asks providers in the pre-O query form, which a
 * DocumentsProvider refuses, so this answers the document addresses itself.)
 */
public final class FolderDocuments extends ContentProvider {
    static final String AUTHORITY = "com.android.externalstorage.documents";
    static File base;

    /** Registers the provider over folder and gives the tree address the picker answers with. */
    static Uri serve(File folder) {
        base = folder;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(FolderDocuments.class).create(info);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
    }

    static File file(String documentId) {
        return new File(base, documentId.substring("root".length()));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String documentId = DocumentsContract.getDocumentId(uri);
        MatrixCursor cursor = new MatrixCursor(projection);
        if (!uri.getPath().endsWith("/children")) {
            row(cursor, documentId);
            return cursor;
        }
        String[] names = file(documentId).list();
        for (String name : names != null ? names : new String[0]) {
            row(cursor, documentId + "/" + name);
        }
        return cursor;
    }

    private static void row(MatrixCursor cursor, String documentId) {
        File file = file(documentId);
        MatrixCursor.RowBuilder row = cursor.newRow();
        row.add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, documentId);
        row.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, file.getName());
        row.add(DocumentsContract.Document.COLUMN_MIME_TYPE, file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "video/mp2t");
        row.add(DocumentsContract.Document.COLUMN_SIZE, file.length());
        row.add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, file.lastModified());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
