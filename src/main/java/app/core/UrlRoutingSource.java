package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;

/** Mode 0 reads "content://" files and app-internal orbit-m3u:// imports itself and passes
 *  everything else to [HttpSource]; mode 1 fills in a default proxy before delegating. */
public final class UrlRoutingSource implements Transport {
    /**
     * 0 for local-file routing, 1 for default-proxy filling; any other value behaves like 1.
     */
    public final int mode;
    /**
     * A Context in mode 0 and the default proxy string in mode 1.
     */
    public final Object param;
    public final Transport inner;
    /**
     * A blank proxy, such as "" or "  ", becomes the default; the chosen proxy goes to
     * CommonUtils3.parseProxyUri and is then returned as it is.
     */
    public String resolveProxy(String proxy) { String fallback = (String) this.param; String p = StringsKt.isBlank(proxy) ? fallback : proxy; CommonUtils3.parseProxyUri(p); return p; }

    public static boolean isLocal(String url) { return url.startsWith("content://") || orbitId(url) != null; }
    private static String orbitId(String url) {
        if (!url.startsWith("orbit-m3u://")) return null;
        String id = StringsKt.removePrefix(url, "orbit-m3u://");
        return Pattern.compile("[A-Za-z0-9_-]{1,80}").matcher(id).matches() ? id : null;
    }
    /**
     * Mode 0 keeps the Context for opening local files and creates its own HTTP transport.
     */
    public UrlRoutingSource(Context appContext) { this.mode = 0; this.param = appContext; this.inner = new HttpSourceProvider(); }
    public UrlRoutingSource(String defaultProxy, Transport inner) { this.mode = 1; this.param = defaultProxy; this.inner = inner; }
    @Override public final PeekedResponse openResponse(String u, Map<String,String> h, String proxy) {
        switch (mode) {
            // Local URLs go to HttpClient.openResponse with this transport; others go to the inner
            // transport with the proxy unchanged.
            case 0: return isLocal(u) ? HttpClient.openResponse(this, u, h, proxy) : this.inner.openResponse(u, h, proxy);
            default: return this.inner.openResponse(u, h, resolveProxy(proxy));
        }
    }
    @Override public final FetchedResponse get(int maxBytes, String u, String proxy, Map<String,String> h) {
        switch (mode) {
            case 0: {
                if (!isLocal(u)) return this.inner.get(maxBytes, u, proxy, h);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads the local stream into out through ProcessorAdapter, with maxBytes passed
                // both as the stream cap and to the adapter.
                streamWith(u, h, maxBytes, proxy, new ProcessorAdapter(out, maxBytes));
                // Local reads report a fixed status of 200, since there is no HTTP response.
                return new FetchedResponse(200, u, out.toByteArray());
            }
            default: return this.inner.get(maxBytes, u, resolveProxy(proxy), h);
        }
    }
    @Override public final Object send(String u, LinkedHashMap<String,String> h, byte[] body, int cap, String proxy, Converter callback) {
        switch (mode) {
            // send never reads local files; mode 0 forwards everything unchanged.
            case 0: return this.inner.send(u, h, body, cap, proxy, callback);
            default: return this.inner.send(u, h, body, cap, resolveProxy(proxy), callback);
        }
    }
    @Override public final FetchResult download(String u, Map<String,String> h, String proxy, String m, String b, EpgFeedFetcher p) {
        switch (mode) {
            // Local downloads are read with a 50,331,648-byte (48 MiB) cap and their result is
            // placed in the FetchResult's last field.
            case 0: return isLocal(u) ? new FetchResult(false, null, null, streamWith(u, h, 50_331_648, proxy, new UrlRoutingSource2(0, p))) : this.inner.download(u, h, proxy, m, b, p);
            default: return this.inner.download(u, h, resolveProxy(proxy), m, b, p);
        }
    }
    @Override public final Object streamWith(String u, Map<String,String> h, int cap, String proxy, Function2 x) {
        try {
            switch (mode) {
                case 0: {
                    Context context = (Context) this.param;
                    if (isLocal(u)) {
                        InputStream raw = orbitId(u) != null ? new ImportFileStore(context, 1).openImportedPlaylist(u) : context.getContentResolver().openInputStream(Uri.parse(u));
                        // ContentResolver.openInputStream can return null, which fails as
                        // "provider.file.unavailable".
                        if (raw == null) throw new IllegalStateException("provider.file.unavailable");
                        // Buffering gives mark and reset, which the gzip sniff needs.
                        BufferedInputStream buffered = raw instanceof BufferedInputStream ? (BufferedInputStream) raw : new BufferedInputStream(raw, 8192);
                        try (BufferedInputStream in = buffered) {
                            // Sniff the gzip magic bytes and unpack transparently.
                            in.mark(2);
                            // Gzip streams begin with bytes 31 and 139 (0x1f 0x8b); if the first
                            // byte differs, the second is never read.
                            boolean gzip = in.read() == 31 && in.read() == 139;
                            // Rewinds so the reader sees the stream from its first byte, whether
                            // or not it is gzip.
                            in.reset();
                            FilterInputStream decoded = gzip ? new GZIPInputStream(in) : in;
                            // The cap counts decompressed bytes. Both streams close once x.invoke
                            // returns, so x must not keep the stream.
                            try (FilterInputStream capped = new CappedInputStream(decoded, cap)) {
                                return x.invoke(capped, u);
                            }
                        }
                    }
                    // Non-local URLs in mode 0 keep the caller's proxy.
                    return this.inner.streamWith(u, h, cap, proxy, x);
                }
                default: return this.inner.streamWith(u, h, cap, resolveProxy(proxy), x);
            }
        } catch (IOException e) {
            // Rethrows the IOException without wrapping it.
            throw sneakyThrow(e);
        }
    }

    @Override public final FetchedResponse get(String u, Map<String,String> h, byte[] body, String contentType, int cap, String proxy) {
        switch (mode) {
            case 0: return this.inner.get(u, h, body, contentType, cap, proxy);
            default: return this.inner.get(u, h, body, contentType, cap, resolveProxy(proxy));
        }
    }
    @Override public final void shutdown() {
        switch (mode) {
            // Both modes shut down the inner transport.
            case 0: this.inner.shutdown(); return;
            default: this.inner.shutdown(); return;
        }
    }
    @Override public final Answer openStream(String u, Map<String,String> h, int cap, String proxy, Function2 x) {
        switch (mode) {
            // The cap argument is not passed on; remote streams in both modes use 33,554,432 bytes
            // (32 MiB).
            case 0: return isLocal(u) ? HttpClient.openStream(this, u, h, proxy, x) : this.inner.openStream(u, h, 33554432, proxy, x);
            default: return this.inner.openStream(u, h, 33554432, resolveProxy(proxy), x);
        }
    }
    @Override public final Object readWith(String u, Map<String,String> h, int cap, String proxy, Converter callback) {
        switch (mode) {
            // Local reads wrap the callback in StreamReaderAdapter so that it can run inside
            // streamWith.
            case 0: return isLocal(u) ? streamWith(u, h, cap, proxy, new StreamReaderAdapter(callback, 0)) : this.inner.readWith(u, h, cap, proxy, callback);
            default: return this.inner.readWith(u, h, cap, resolveProxy(proxy), callback);
        }
    }

    @Override public final void checkActive() {
        this.inner.checkActive();
    }
    @Override public final void stop() {
        this.inner.stop();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
