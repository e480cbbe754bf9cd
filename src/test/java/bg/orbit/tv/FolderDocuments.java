package bg.orbit.tv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The documents app behind the system folder picker, which Robolectric lacks: it serves one folder of
 * the disk as a document tree (the calls DocumentsContract makes: list, create, rename, delete, open).
 * Document ids are "root" and the paths below it.
 */
public final class FolderDocuments extends ContentProvider {
    public static final String AUTHORITY = "bg.orbit.tv.test.documents";
    private static File root;

    /** Serves folder; returns the tree Uri that the picker hands back for it. */
    public static Uri serve(File folder) {
        root = folder;
        Robolectric.setupContentProvider(FolderDocuments.class, AUTHORITY);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
    }

    private static File file(String id) {
        return new File(root, id.substring("root".length()));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<String> path = uri.getPathSegments();
        String id = path.get(3);
        File[] files = path.size() > 4 ? file(id).listFiles() : new File[]{file(id)};
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File child : files) {
            String childId = path.size() > 4 ? id + "/" + child.getName() : id;
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add("document_id", childId).add("_display_name", child.getName()).add("_size", child.length())
                    .add("mime_type", child.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add("last_modified", child.lastModified());
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable("uri");
        String id = DocumentsContract.getDocumentId(uri);
        File target = file(id);
        String name = extras.getString("_display_name");
        Bundle out = new Bundle();
        try {
            if (method.equals("android:createDocument")) {
                File created = new File(target, name);
                boolean made = DocumentsContract.Document.MIME_TYPE_DIR.equals(extras.getString("mime_type")) ? created.mkdir() : created.createNewFile();
                if (!made) {
                    throw new IOException("exists: " + created);
                }
                out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, id + "/" + name));
            } else if (method.equals("android:renameDocument")) {
                String renamed = id.substring(0, id.lastIndexOf('/') + 1) + name;
                if (!target.renameTo(file(renamed))) {
                    throw new IOException("rename " + target);
                }
                out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, renamed));
            } else if (method.equals("android:deleteDocument") && !target.delete()) {
                throw new IOException("delete " + target);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
