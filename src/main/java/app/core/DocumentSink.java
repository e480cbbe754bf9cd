/*
 * Presents one StorageFile over three backends chosen by the constructor: another StorageFile it
 * delegates to, a named file under a DocumentTreeFile, or a named MediaStore entry in a
 * MediaStoreBackupStorage. Methods dispatch on mode, and the tree and MediaStore cases look their
 * file up again by name on each call through queryChild or queryEntries. In tree mode, getUri,
 * openInputStream, delete and writeBytes hold the tree's lockFor() monitor. MediaStore writes
 * insert a pending row that PendingOutputStream takes over. Checked I/O failures escape undeclared
 * through sneakyThrow, and failures of a wrapped file pass through storageFailure.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DocumentSink implements StorageFile {
    /**
     * In mode 0 this is the wrapped StorageFile; in modes 1 and 2 it is the file name, which
     * createOutputStream can replace with the name the provider assigned.
     */
    public Object name;
    /**
     * The wrapped StorageFile, DocumentTreeFile or MediaStoreBackupStorage matching mode; every
     * cast below relies on that match.
     */
    public final Object owner;
    /** 0 wraps another file, 1 is a file in a document tree, 2 is a MediaStore entry. */
    public final int mode;

    public DocumentSink(StorageFile file) {
        this.mode = 0;
        this.owner = file;
        // Both fields hold the wrapped file, so mode 0 code may read either one.
        this.name = file;
    }

    public DocumentSink(String name, DocumentTreeFile owner) {
        this.mode = 1;
        this.owner = owner;
        // Tree and MediaStore names go through MediaUtils.validateFilename before they are stored,
        // while a wrapped file gets no such check.
        MediaUtils.validateFilename(name);
        this.name = name;
    }

    public DocumentSink(String name, MediaStoreBackupStorage owner) {
        this.mode = 2;
        this.owner = owner;
        MediaUtils.validateFilename(name);
        this.name = name;
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        // Mode 1 goes through openAppendStream, which opens the child with "wt"; mode 2 creates
        // its stream with publishWhenComplete true.
        switch (this.mode) {
            case 0:
                return ((StorageFile) this.name).openOutputStream();
            case 1:
                return openAppendStream();
            default:
                return createOutputStream(true);
        }
    }

    @Override
    public boolean exists() {
        switch (this.mode) {
            case 0:
                try {
                    return ((StorageFile) this.owner).exists();
                } catch (Throwable error) {
                    throw storageFailure(error);
                }
            case 1:
                FileItem queryChild = ((DocumentTreeFile) this.owner).queryChild((String) this.name);
                // A child that exists but is a directory counts as missing.
                if (queryChild != null && !queryChild.directory) {
                    return true;
                }
                return false;
            default:
                // True when queryEntries returns any entry for the current name.
                return findDocument() != null;
        }
    }

    @Override
    public void writeBytes(byte[] bytes) {
        switch (this.mode) {
            case 0:
                try {
                    ((StorageFile) this.owner).writeBytes(bytes);
                } catch (Throwable error) {
                    throw storageFailure(error);
                }
                return;
            case 1:
                // CommonUtils.writeBytes receives this object, so the whole write runs while the
                // tree's lock is held.
                synchronized (((DocumentTreeFile) this.owner).lockFor()) {
                    CommonUtils.writeBytes(this, bytes);
                }
                return;
            default:
                try {
                    // Mode 2 writes with publishWhenComplete false, unlike openOutputStream.
                    OutputStream outputStream = createOutputStream(false);
                    try {
                        outputStream.write(bytes);
                    } catch (Throwable th) {
                        // A failed write closes the stream with the error passed along and then
                        // rethrows it, so only a successful write reaches the normal close.
                        ViewHelper.closeQuietly(outputStream, th);
                        throw th;
                    }
                    outputStream.close();
                } catch (IOException e) {
                    // A checked IOException from creating, writing or closing is rethrown
                    // undeclared.
                    throw sneakyThrow(e);
                }
                return;
        }
    }

    @Override
    public String getName() {
        switch (this.mode) {
            case 0:
                return ((StorageFile) this.owner).getName();
            case 1:
                return (String) this.name;
            default:
                // After createOutputStream has read back the provider's display name, this can
                // differ from the name given to the constructor.
                return (String) this.name;
        }
    }

    /**
     * Opens a MediaStore entry for writing. An existing entry with this name is truncated through
     * mode "wt". Otherwise a row is inserted with the display name, the storage folder as relative
     * path and is_pending 1, which keeps it hidden from other apps until cleared. The returned
     * PendingOutputStream receives publishWhenComplete, the storage and the row's Uri. A missing
     * row or stream ends in FileNotFoundException naming the file.
     */
    public OutputStream createOutputStream(boolean publishWhenComplete) throws IOException {
        MediaStoreBackupStorage storage = (MediaStoreBackupStorage) this.owner;
        ContentResolver contentResolver = storage.resolver;
        MediaStoreEntry findDocument = findDocument();
        if (findDocument != null) {
            OutputStream outputStream = contentResolver.openOutputStream(findDocument.uri, "wt");
            if (outputStream == null) {
                throw new FileNotFoundException((String) this.name);
            }
            return outputStream;
        }
        String str = (String) this.name;
        Uri uri = storage.collectionUri;
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", str);
        contentValues.put("relative_path", storage.folder);
        contentValues.put("is_pending", 1);
        Uri insert = contentResolver.insert(uri, contentValues);
        if (insert == null) {
            throw new FileNotFoundException((String) this.name);
        }
        // The provider may have changed the display name to keep it unique.
        Cursor query = storage.resolver.query(insert, new String[]{"_display_name"}, null, null, null);
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    String string = query.getString(0);
                    if (string != null) {
                        // Later lookups by name, including findDocument, then use the name the
                        // provider actually stored.
                        this.name = string;
                    }
                }
            } catch (Throwable th) {
                ViewHelper.closeQuietly(query, th);
                throw th;
            }
            query.close();
        }
        OutputStream openOutputStream = contentResolver.openOutputStream(insert);
        if (openOutputStream == null) {
            // Without publishing, the new row is deleted; with publishing, its pending flag is
            // cleared so the entry becomes visible. Both paths then throw.
            if (!publishWhenComplete) {
                contentResolver.delete(insert, null, null);
            } else {
                ContentValues publishValues = new ContentValues();
                publishValues.put("is_pending", 0);
                contentResolver.update(insert, publishValues, null, null);
            }
            throw new FileNotFoundException((String) this.name);
        }
        return new PendingOutputStream(openOutputStream, publishWhenComplete, storage, insert);
    }

    /**
     * Returns the first entry queryEntries gives for the current name, or null when there is none;
     * any further matches are ignored.
     */
    public MediaStoreEntry findDocument() {
        return (MediaStoreEntry) CollectionsKt.firstOrNull(((MediaStoreBackupStorage) this.owner).queryEntries((String) this.name));
    }

    /**
     * Resolves the tree child under the tree's lock. An existing file gives its Uri and an
     * existing directory fails with IllegalStateException. A missing child is created as
     * application/octet-stream when createIfMissing is true and fails otherwise, as does a null
     * Uri from createDocument.
     */
    public Uri getUri(boolean createIfMissing) throws FileNotFoundException {
        Uri createDocument;
        synchronized (((DocumentTreeFile) this.owner).lockFor()) {
            FileItem queryChild = ((DocumentTreeFile) this.owner).queryChild((String) this.name);
            if (queryChild != null) {
                if (queryChild.directory) {
                    throw new IllegalStateException("Check failed.");
                }
                createDocument = queryChild.uri;
            } else if (createIfMissing) {
                DocumentTreeFile documentTreeFile = (DocumentTreeFile) this.owner;
                createDocument = DocumentsContract.createDocument(documentTreeFile.contentResolver, documentTreeFile.documentUri, "application/octet-stream", (String) this.name);
                if (createDocument == null) {
                    throw new IllegalStateException("provider.record.file_create_failed");
                }
            } else {
                throw new IllegalStateException("provider.record.file_missing");
            }
        }
        return createDocument;
    }

    @Override
    public long length() {
        // A missing tree child or MediaStore entry reports length 0, the same as an empty file.
        switch (this.mode) {
            case 0:
                try {
                    return ((StorageFile) this.owner).length();
                } catch (Throwable error) {
                    throw storageFailure(error);
                }
            case 1:
                FileItem queryChild = ((DocumentTreeFile) this.owner).queryChild((String) this.name);
                if (queryChild != null) {
                    return queryChild.size;
                }
                return 0L;
            default:
                MediaStoreEntry findDocument = findDocument();
                if (findDocument != null) {
                    return findDocument.size;
                }
                return 0L;
        }
    }

    /**
     * Mode 0 wraps the delegate's append stream in WrappedOutputStream. Mode 1 creates the child
     * if it is missing and opens it with "wt", failing with IllegalStateException when the
     * resolver gives no stream. Mode 2 uses createOutputStream without publishing.
     */
    @Override
    public OutputStream openAppendStream() {
        switch (this.mode) {
            case 0:
                OutputStream appendStream;
                try {
                    appendStream = ((StorageFile) this.owner).openAppendStream();
                } catch (Throwable error) {
                    throw storageFailure(error);
                }
                return new WrappedOutputStream(appendStream);
            case 1:
                try {
                    DocumentTreeFile documentTreeFile = (DocumentTreeFile) this.owner;
                    OutputStream openOutputStream = documentTreeFile.contentResolver.openOutputStream(getUri(true), "wt");
                    if (openOutputStream != null) {
                        return openOutputStream;
                    }
                    throw new IllegalStateException("provider.record.write_denied");
                } catch (FileNotFoundException e) {
                    throw sneakyThrow(e);
                }
            default:
                try {
                    return createOutputStream(false);
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
        }
    }

    /** Replaces the content with bytes, as writeBytes does. */
    @Override
    public void write(byte[] bytes) {
        writeBytes(bytes);
    }

    /** Replaces the content with the text as UTF-8, as writeText does. */
    @Override
    public void rename(String text) {
        writeText(text);
    }

    /** Adds bytes after the existing content, as readBytes does. */
    @Override
    public void append(byte[] bytes) {
        readBytes(bytes);
    }

    @Override
    public void writeText(String text) {
        // Mode 0 encodes UTF-8 itself and goes through writeBytes, so wrapped-file failures are
        // converted there; the other modes hand the text to CommonUtils.writeText with this
        // object.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(text, "text");
                byte[] bytes = text.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                writeBytes(bytes);
                return;
            case 1:
                CommonUtils.writeText(this, text);
                return;
            default:
                CommonUtils.writeText(this, text);
                return;
        }
    }

    @Override
    public InputStream openInputStream() throws IOException {
        switch (this.mode) {
            case 0:
                return ((StorageFile) this.owner).openInputStream();
            case 1:
                DocumentTreeFile documentTreeFile = (DocumentTreeFile) this.owner;
                synchronized (documentTreeFile.lockFor()) {
                    // getUri(false) throws IllegalStateException for a missing child instead of
                    // creating it.
                    InputStream openInputStream = documentTreeFile.contentResolver.openInputStream(getUri(false));
                    if (openInputStream == null) {
                        throw new IllegalStateException("provider.record.file_unreadable");
                    }
                    // Playlists are read fully into memory before the lock is released.
                    if (StringsKt.endsWith((String) this.name, ".m3u8", false)) {
                        byte[] readAll;
                        try {
                            readAll = kotlin.io.ByteStreamsKt.readBytes(openInputStream);
                        } catch (Throwable th) {
                            // A failed read closes the stream with the error attached and rethrows
                            // it.
                            ViewHelper.closeQuietly(openInputStream, th);
                            throw th;
                        }
                        openInputStream.close();
                        openInputStream = new ByteArrayInputStream(readAll);
                    }
                    return openInputStream;
                }
            default:
                MediaStoreEntry findDocument = findDocument();
                if (findDocument != null) {
                    InputStream documentStream = ((MediaStoreBackupStorage) this.owner).resolver.openInputStream(findDocument.uri);
                    if (documentStream != null) {
                        return documentStream;
                    }
                }
                // Thrown both when no entry has this name and when the resolver returns no stream.
                throw new FileNotFoundException((String) this.name);
        }
    }

    @Override
    public final void readBytes(byte[] bytes) {
        switch (this.mode) {
            case 0:
                try {
                    // Failures from opening, writing or closing all pass through storageFailure;
                    // one already converted inside openAppendStream is a ProviderException and is
                    // rethrown as is.
                    OutputStream openAppendStream = openAppendStream();
                    try {
                        openAppendStream.write(bytes);
                    } catch (Throwable th) {
                        ViewHelper.closeQuietly(openAppendStream, th);
                        throw th;
                    }
                    openAppendStream.close();
                    return;
                } catch (Throwable error) {
                    throw storageFailure(error);
                }
            case 1:
                CommonUtils.writeBytes(this, bytes);
                return;
            default:
                CommonUtils.writeBytes(this, bytes);
                return;
        }
    }

    @Override
    public void delete() {
        switch (this.mode) {
            case 0:
                try {
                    ((StorageFile) this.owner).delete();
                } catch (Throwable error) {
                    throw storageFailure(error);
                }
                return;
            case 1:
                try {
                    synchronized (((DocumentTreeFile) this.owner).lockFor()) {
                        DocumentTreeFile documentTreeFile = (DocumentTreeFile) this.owner;
                        FileItem queryChild = documentTreeFile.queryChild((String) this.name);
                        // A missing child is a no-op, and a provider that reports the delete as
                        // failed raises IllegalStateException.
                        if (queryChild != null && !DocumentsContract.deleteDocument(documentTreeFile.contentResolver, queryChild.uri)) {
                            throw new IllegalStateException("Check failed.");
                        }
                    }
                } catch (FileNotFoundException e) {
                    throw sneakyThrow(e);
                }
                return;
            default:
                // A missing entry is a no-op, and the resolver's deleted-row count is not checked.
                MediaStoreEntry findDocument = findDocument();
                if (findDocument != null) {
                    MediaStoreBackupStorage mediaStoreBackupStorage = (MediaStoreBackupStorage) this.owner;
                    mediaStoreBackupStorage.resolver.delete(findDocument.uri, null, null);
                    return;
                }
                return;
        }
    }

    @Override
    public InputStream openInputAt(long position) {
        switch (this.mode) {
            case 0:
                return ((StorageFile) this.owner).openInputAt(position);
            case 1:
                // Tree and MediaStore files are positioned through CommonUtils.skipFully on this
                // object.
                return CommonUtils.skipFully(this, position);
            default:
                return CommonUtils.skipFully(this, position);
        }
    }

    /** Lets provider errors and cancellation through and wraps other I/O and runtime failures as storage errors. */
    private static RuntimeException storageFailure(Throwable error) {
        // Example: an IOException or IllegalArgumentException becomes a ProviderException with the
        // storage-failed message, while a ProviderException, a CancellationException, an Error or
        // any other checked exception is rethrown unchanged. The cast to Exception holds because
        // only IOException and RuntimeException reach it.
        if (!(error instanceof ProviderException) && !(error instanceof CancellationException)
                && (error instanceof IOException || error instanceof RuntimeException)) {
            return sneakyThrow(new ProviderException("provider.buffer.storage_failed", (Exception) error));
        }
        return sneakyThrow(error);
    }

    /** Throws the given exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the exception itself is thrown while the compiler
        // infers T as unchecked. The RuntimeException return type only lets callers write throw in
        // front of the call.
        throw (T) thrown;
    }
}
