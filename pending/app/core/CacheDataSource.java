/*
 * Implements a DataSource that either replays a prepared in-memory payload or reads through a
 * proxied stream, and may swap a detected manifest for a fully read copy. open picks the path and
 * sets upstream, inputStream, uri and responseHeaders. read drains inputStream when it is set, and
 * upstream otherwise. close releases upstream and resets all four. The shared cache object checks
 * for cancellation before open and on every read, records each proxy, and does MIME detection and
 * manifest reading. Call open before read; after close, read fails until open runs again.
 */
package app.core;

import android.net.Uri;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves the redirect target's data when the request matches its key; otherwise reads from the
 * stream and, for requests starting at position 0, replaces a detected manifest with an
 * in-memory copy.
 */
public final class CacheDataSource implements DataSource {
    public final ManifestReader cache;
    /**
     * When non-null, read takes bytes from here and ignores upstream; the redirect path in open
     * leaves it null.
     */
    public InputStream inputStream;
    public final RedirectTarget redirect;
    public DataSource upstream;
    /**
     * Holds the empty map until a proxied open copies the proxy's headers; getResponseHeaders
     * casts it to Map.
     */
    public Object responseHeaders;
    public final ResolvedStream dataStream;
    public final ArrayList listeners;

    public Uri uri;

    /**
     * cache and redirect are not null-checked, and a null redirect sends every open down the proxy
     * path.
     */
    public CacheDataSource(ManifestReader cache, ResolvedStream dataStream, RedirectTarget redirect) {
        Intrinsics.checkNotNullParameter(dataStream, "stream");
        this.cache = cache;
        this.dataStream = dataStream;
        this.redirect = redirect;
        this.responseHeaders = EmptyReadOnlyMap.EMPTY;
        this.listeners = new ArrayList();
    }

    @Override
    public void addTransferListener(Loader2 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.add(listener);
    }

    @Override
    public Map getResponseHeaders() {
        return (Map) this.responseHeaders;
    }

    @Override
    public long open(MediaRequestSpec spec) throws IOException {
        Intrinsics.checkNotNullParameter(spec, "dataSpec");
        // Fails fast if the cache is cancelled, before any source is created.
        this.cache.checkCancelled();
        RedirectTarget redirectionIfSame = this.redirect;
        try {
            // The request's full URI string must equal the redirect key exactly; a null redirect
            // counts as no match.
            boolean sameUrl = redirectionIfSame != null && Intrinsics.areEqual(spec.uri.toString(), redirectionIfSame.key);
            if (sameUrl) {
                this.upstream = new ByteArrayDataSource(redirectionIfSame.holder);
                long len = this.upstream.open(spec);
                // Reports the redirect's own uri rather than the requested one, and clears
                // inputStream so read goes to the byte-array source.
                this.uri = redirectionIfSame.uri;
                this.inputStream = null;
                return len;
            } else {
                ProxyDataSource proxy = new ProxyDataSource(this.dataStream, this.cache.cancelSignal);
                // The proxy is added to the cache's source list before it is opened.
                this.cache.sources.add(proxy);
                SourceHandle handle = new SourceHandle(this.cache, proxy);
                this.upstream = handle;
                // Listeners are attached before open so they see the whole transfer, including
                // bytes consumed by MIME detection.
                for (Object l : this.listeners) {
                    handle.addTransferListener((Loader2) l);
                }
                long len = handle.open(spec);
                this.uri = proxy.getUri();
                this.responseHeaders = proxy.getResponseHeaders();
                ReadAdapter adapter = new ReadAdapter(2, handle);
                // A 65536-byte buffer sits between the adapter and callers, and both MIME
                // detection and manifest reading consume from this same stream.
                this.inputStream = new BufferedInputStream(adapter, 65536);
                // Detection runs only for requests at position 0. A request at position 4096 skips
                // it and returns the upstream length.
                String mime = spec.position != 0 ? null : this.cache.detectMimeType(this.inputStream);
                if (mime == null)
                    return len;
                // The manifest is read fully into memory, then the network handle is closed and
                // dropped, while the proxy's uri and headers stay in place.
                byte[] data = this.cache.readManifest(this.inputStream, mime);
                handle.close();
                this.upstream = null;
                this.inputStream = new ByteArrayInputStream(data);
                // Returns the size of the in-memory copy, not the upstream length, because reads
                // now come from that copy.
                return data.length;
            }
        } catch (Exception e) {
            // Resets all state before rethrowing, so a failed open leaves no source open.
            this.close();
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        Map map = (Map) EmptyReadOnlyMap.EMPTY;
        try {
            if (this.upstream != null) {
                this.upstream.close();
            }
        } finally {
            // Runs even if upstream.close throws, so the state is cleared either way.
            this.upstream = null;
            this.inputStream = null;
            this.uri = null;
            this.responseHeaders = map;
        }
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws EOFException, InterruptedIOException, WrappedException, ExceptionWrapper, StatusException, PlaybackException, NetworkException, DecodeException {
        try {
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            // Cancellation is checked on every read, not only at open.
            this.cache.checkCancelled();
            InputStream source = this.inputStream;
            if (source != null) {
                return source.read(buffer, offset, length);
            }
            DataSource current = this.upstream;
            // Reached when read is called before open or after close.
            if (current == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            return current.read(buffer, offset, length);
        } catch (Throwable t) {
            // Passes any throwable through unchanged, including checked IOExceptions, instead of
            // wrapping it.
            throw CacheDataSource.<RuntimeException>sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions that the read signature does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
