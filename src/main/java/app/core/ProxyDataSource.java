/*
 * Media3 data source that fetches one stream's bytes over HTTP through HttpSourceProvider, polling
 * a cancel check before the request and on every read. open merges the stream's headers with the
 * request's, adds a Range header, picks a panel proxy, skips any bytes the server did not, and
 * works out how many bytes remain. read then counts that number down, and close cancels the call
 * and releases the response. The call and response are held from open until close, and opened
 * makes sure transferEnded follows transferStarted at most once.
 */
package app.core;

import android.net.Uri;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ProxyDataSource extends BaseDataSource {
    /**
     * Volatile, so a thread other than the one running open sees the current call when it cancels
     * it.
     */
    public volatile HttpSourceProvider call;
    public final ResultTask cancelCheck;
    /**
     * -1 means the length is unknown, and read then stops only at the end of the stream.
     */
    public long bytesRemaining;
    public boolean opened;
    public MultiTask response;
    public final ResolvedStream spec;

    public ProxyDataSource(ResolvedStream spec, ResultTask cancelCheck) {
        // true marks this as a network source for transfer listeners.
        super(true);
        Intrinsics.checkNotNullParameter(spec, "stream");
        this.spec = spec;
        this.cancelCheck = cancelCheck;
        this.bytesRemaining = -1;
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        MultiTask response = this.response;
        if (response != null) {
            return ((okhttp3.Response) response.target).headers().toMultimap();
        }
        return EmptyReadOnlyMap.EMPTY;
    }

    @Override
    public final long open(final DataSpec dataSpec) throws IOException {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        this.transferInitializing(dataSpec);
        try {
            // Only GET, which DataSpec numbers 1, is accepted; any other method fails and is
            // wrapped as an IOException below.
            if (dataSpec.httpMethod != 1) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            final String url = dataSpec.uri.toString();
            Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
            final Map<String, String> requestHeaders = dataSpec.httpRequestHeaders;
            Intrinsics.checkNotNullExpressionValue(requestHeaders, "httpRequestHeaders");
            // The request headers are applied last, so they override stream headers with the same
            // name.
            final Map<String, String> headers = MapsKt.plus((Map<String, String>) this.spec.headers, requestHeaders);
            final Map<String, String> mutableMap = MapsKt.toMutableMap(headers);
            final Uri parse = Uri.parse(this.spec.url);
            // Headers are not forwarded to a different origin.
            if (!Intrinsics.areEqual(dataSpec.uri.getScheme(), parse.getScheme()) || !Intrinsics.areEqual(dataSpec.uri.getHost(), parse.getHost()) || dataSpec.uri.getPort() != parse.getPort()) {
                CollectionsKt.removeAll(mutableMap.keySet(), new ActionDispatcher5(29));
            }
            // Identity encoding keeps the body bytes equal to the content length and range
            // offsets, which the skipping and counting below depend on.
            mutableMap.put("Accept-Encoding", "identity");
            final long position = dataSpec.position;
            // Position 100 with length 50 gives bytes=100-149; with an unknown length it gives
            // bytes=100-.
            if (position > 0L || dataSpec.length != -1L) {
                final long length = dataSpec.length;
                String rangeEnd = "";
                if (length != -1L) {
                    rangeEnd = String.valueOf(length + position - 1L);
                }
                mutableMap.put("Range", "bytes=" + position + "-" + rangeEnd);
            }
            final HttpSourceProvider call = new HttpSourceProvider();
            this.call = call;
            // The call is stored before this check, so close can cancel it while open is still
            // running.
            if ((boolean) this.cancelCheck.call()) {
                call.cancelAll();
                throw new CancellationException();
            }
            // The panel proxy is used only for the stream's own url or one of its parts.
            String panelProxy = "";
            // Breaking out of this block leaves the proxy empty, and a null stream proxy also
            // leaves it empty.
            proxyCheck:
            {
                if (!url.equals(this.spec.url)) {
                    final List<StreamPart> parts = this.spec.parts;
                    if (parts == null || parts.isEmpty()) {
                        break proxyCheck;
                    }
                    final Iterator<StreamPart> iterator = parts.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break proxyCheck;
                        }
                    } while (!Intrinsics.areEqual(iterator.next().url, url));
                }
                final String specProxy = this.spec.panelProxy;
                if (specProxy != null) {
                    panelProxy = specProxy;
                }
            }
            final MultiTask response = call.openWithRedirects(url, mutableMap, panelProxy);
            this.response = response;
            // A full response (200) still starts at zero, so the requested offset is skipped here.
            long toSkip;
            if (((okhttp3.Response) response.target).code() == 200) {
                toSkip = dataSpec.position;
            } else {
                toSkip = 0L;
            }
            final byte[] skipBuffer = new byte[8192];
            int read;
            // Skips in chunks of at most 8192 bytes: position 10000 reads 8192 and then 1808, and
            // a body that ends first raises EOFException.
            for (; toSkip > 0L; toSkip -= read) {
                final okhttp3.ResponseBody body = ((okhttp3.Response) response.target).body();
                Intrinsics.checkNotNull(body);
                read = body.byteStream().read(skipBuffer, 0, (int) Math.min(toSkip, 8192));
                if (read < 0) {
                    throw new EOFException();
                }
            }
            long bytesRemaining = -1L;
            final long requestedLength = dataSpec.length;
            // A requested length wins; otherwise the body's content length decides, and the count
            // stays -1 when the server reports none.
            if (requestedLength != -1L) {
                bytesRemaining = requestedLength;
            }
            else {
                final okhttp3.ResponseBody body = ((okhttp3.Response) response.target).body();
                if ((body != null ? body.contentLength() : -1L) >= 0L) {
                    final okhttp3.Response channelsOwner = (okhttp3.Response) response.target;
                    if (channelsOwner.code() == 200) {
                        final okhttp3.ResponseBody fullBody = channelsOwner.body();
                        if (fullBody != null) {
                            bytesRemaining = fullBody.contentLength();
                        }
                        // A 200 body holds the whole resource, so the skipped position is
                        // subtracted: 5000 bytes from position 1000 leaves 4000, and a position
                        // past the end leaves 0.
                        final long remaining = bytesRemaining - dataSpec.position;
                        bytesRemaining = remaining < 0L ? 0L : remaining;
                    }
                    else {
                        final okhttp3.ResponseBody partialBody = channelsOwner.body();
                        if (partialBody != null) {
                            // For any other status, such as a 206 range reply, the content length
                            // already covers only the requested bytes.
                            bytesRemaining = partialBody.contentLength();
                        }
                    }
                }
            }
            this.bytesRemaining = bytesRemaining;
            this.opened = true;
            this.transferStarted(dataSpec);
            return this.bytesRemaining;
        }
        catch (Exception e) {
            // Releases the call and any response before rethrowing; the message is a key, and the
            // original exception is kept as the cause.
            this.close();
            throw new IOException("provider.proxy.open_failed", e);
        }
    }

    @Override
    public final void close() {
        final HttpSourceProvider call = this.call;
        if (call != null) {
            // Cancelling first stops a request that is still running before the response is
            // closed.
            call.cancelAll();
        }
        try {
            final MultiTask response = this.response;
            if (response != null) {
                response.closeListener();
            }
        }
        finally {
            // The finally block clears state even if closing the response throws, and
            // transferEnded fires only after an open that reached transferStarted.
            this.response = null;
            this.call = null;
            if (this.opened) {
                this.opened = false;
                this.transferEnded();
            }
        }
    }

    @Override
    public final Uri getUri() {
        // Returns the url of the request that produced the held response, or null when nothing is
        // open.
        final MultiTask response = this.response;
        Uri parse = null;
        if (response != null) {
            parse = Uri.parse(((okhttp3.Response) response.target).request().url().toString());
        }
        return parse;
    }

    @Override
    public final int read(final byte[] buffer, int offset, int readLength) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // Cancellation is checked first, so even a zero-length read throws once the check reports
        // true.
        if ((boolean)this.cancelCheck.call()) {
            throw new CancellationException();
        }
        if (readLength == 0) {
            return 0;
        }
        // A count of 0 means every expected byte has been read, so -1 is returned without touching
        // the stream.
        if (this.bytesRemaining != 0L) {
            final MultiTask response = this.response;
            if (response == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            final okhttp3.ResponseBody body = ((okhttp3.Response) response.target).body();
            Intrinsics.checkNotNull(body);
            final InputStream stream = body.byteStream();
            final long bytesRemaining = this.bytesRemaining;
            if (bytesRemaining >= 0L) {
                // Never asks for more than the known remaining count; with -1 the full readLength
                // is requested.
                readLength = (int)Math.min(readLength, bytesRemaining);
            }
            readLength = stream.read(buffer, offset, readLength);
            if (readLength >= 0) {
                final long bytesRemaining2 = this.bytesRemaining;
                // Only a known positive count is decreased; -1 stays unknown.
                if (bytesRemaining2 > 0L) {
                    this.bytesRemaining = bytesRemaining2 - readLength;
                }
                this.bytesTransferred(readLength);
                return readLength;
            }
            // The stream ended while bytes were still expected.
            if (this.bytesRemaining > 0L) {
                throw new EOFException();
            }
        }
        return -1;
    }
}
