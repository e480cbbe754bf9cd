/*
 * Resolves each incoming Uri through the subclass's resolveUri, then forwards output, delete and
 * copy calls to a delegate. It reaches the delegate by casting itself to StorageDelegate, so a
 * concrete subclass must be one.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

public abstract class UriStorageBase implements DocumentStorage {
    public abstract Uri resolveUri(Uri uri) throws EncodingException, AccessException;

    @Override
    public final OutputStream openOutputStream(Uri uri) throws IOException {
        return ((StorageDelegate) this).delegate.openOutputStream(resolveUri(uri));
    }

    @Override
    public final void delete(Uri uri) throws IOException {
        ((StorageDelegate) this).delegate.delete(resolveUri(uri));
    }

    @Override
    public final void copy(Uri from, Uri to) throws IOException {
        StorageDelegate storage = (StorageDelegate) this;
        // The source is resolved first. If resolving from throws, to is never resolved and nothing
        // is copied.
        Uri resolvedFrom = resolveUri(from);
        Uri resolvedTo = resolveUri(to);
        storage.delegate.copy(resolvedFrom, resolvedTo);
    }
}
