/*
 * Declares Uri-addressed document storage: existence checks, copy and delete, mapping a Uri to a
 * File, opening an output stream or a file-backed stream, and a display name.
 */
package app.core;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public interface DocumentStorage {
    boolean exists(Uri uri) throws StorageException, StorageUriException;

    void copy(Uri uri, Uri uri2) throws IOException;

    void delete(Uri uri) throws IOException;

    File toFile(Uri uri) throws StorageException, StorageUriException;

    String getDisplayName();

    FileBackedStream resolveDocument(Uri uri);

    OutputStream openOutputStream(Uri uri) throws IOException;
}
