package bg.orbit.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the system folder picker hands the app: a document provider over a folder on this machine
 * (document ids are the paths below it, "root" itself), and the picker's answer to the app's
 * OPEN_DOCUMENT_TREE request with the folder's tree. Robolectric's content resolver queries a
 * provider in the form that DocumentsProvider refuses, so the provider answers DocumentsContract's
 * child listings and calls (create, rename, delete) itself.
 */
public final class DocumentFolder extends ContentProvider {
    static final String AUTHORITY = "bg.orbit.tv.test.documents";
    static File root;

    /** Installs the provider over folder and a picker activity that takes OPEN_DOCUMENT_TREE; gives the folder's tree. */
    public static Uri install(Activity activity, File folder) {
        root = folder;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        Robolectric.buildContentProvider(DocumentFolder.class).create(info);
        ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, filter);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
    }

    /** The picker's answer to the request the app started: the tree of the folder's sub-folder path ("" for the folder). */
    static Uri pick(Activity activity, String path) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null || !Intent.ACTION_OPEN_DOCUMENT_TREE.equals(request.intent.getAction())) {
            throw new AssertionError("no folder picker was asked for");
        }
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, path.isEmpty() ? "root" : "root/" + path);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        return tree;
    }

    private static File file(String id) throws FileNotFoundException {
        if (!id.equals("root") && !id.startsWith("root/")) {
            throw new FileNotFoundException(id);
        }
        return new File(root, id.substring(4));
    }

    private static Uri uri(Uri like, String id) {
        return DocumentsContract.buildDocumentUriUsingTree(like, id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A document, or a folder's children as DocumentsContract's child documents URI asks. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String parent = DocumentsContract.getDocumentId(uri);
        MatrixCursor cursor = new MatrixCursor(projection);
        if (!uri.getPath().endsWith("/children")) {
            cursor.addRow(row(projection, parent, new File(root, parent.substring(4))));
            return cursor;
        }
        File[] children = new File(root, parent.substring(4)).listFiles();
        for (File child : children != null ? children : new File[0]) {
            cursor.addRow(row(projection, parent + "/" + child.getName(), child));
        }
        return cursor;
    }

    private static Object[] row(String[] projection, String id, File file) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case Document.COLUMN_DOCUMENT_ID: row[i] = id; break;
                case Document.COLUMN_DISPLAY_NAME: row[i] = file.getName(); break;
                case Document.COLUMN_MIME_TYPE: row[i] = file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream"; break;
                case Document.COLUMN_SIZE: row[i] = file.length(); break;
                default: row[i] = file.lastModified();
            }
        }
        return row;
    }

    /** DocumentsContract's createDocument, renameDocument and deleteDocument. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        try {
            Uri document = extras.getParcelable(DocumentsContract.EXTRA_URI);
            String id = DocumentsContract.getDocumentId(document);
            String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
            Bundle out = new Bundle();
            switch (method) {
                case "android:createDocument": {
                    File created = new File(file(id), name);
                    if (!(Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? created.mkdir() : created.createNewFile())) {
                        throw new FileNotFoundException(name);
                    }
                    out.putParcelable(DocumentsContract.EXTRA_URI, uri(document, id + "/" + name));
                    return out;
                }
                case "android:renameDocument":
                    if (!file(id).renameTo(new File(file(id).getParentFile(), name))) {
                        throw new FileNotFoundException(name);
                    }
                    out.putParcelable(DocumentsContract.EXTRA_URI, uri(document, id.substring(0, id.lastIndexOf('/') + 1) + name));
                    return out;
                case "android:deleteDocument":
                    if (!file(id).delete()) {
                        throw new FileNotFoundException(id);
                    }
                    return out;
                default:
                    throw new UnsupportedOperationException(method);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
