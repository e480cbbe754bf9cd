/*
 * Performs the app's HTTP requests through one shared OkHttpClient that has automatic redirects
 * off, no system proxy and a 20 s read timeout. GET-style calls go through openWithRedirects,
 * which follows up to five redirects itself, withholds credentials when a redirect leaves the
 * origin and maps failing statuses to ProviderException. openStream then reads the body in 64 KiB
 * chunks, unpacks gzip, enforces maxBytes and feeds a callback, and get, streamWith and readWith
 * build on it by buffering the whole body. POSTs use the six-argument get, which follows no
 * redirects. A one-way cancelled flag plus the set of live calls lets stop abort work in flight.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP transport with manual redirect handling, response size limits and cancellation.
 */
public final class HttpSourceProvider implements Transport {
    /**
     * Base client for every request; a per-request proxy client is derived from it with withProxy.
     */
    public static final OkHttpClient CLIENT;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Automatic redirects are off so that openWithRedirects sees each 3xx and can drop
        // credentials across origins.
        builder.followSslRedirects(false);
        builder.followRedirects(false);
        // System proxy settings are ignored; a proxy is used only when panelProxy parses to a URI.
        Proxy proxy = Proxy.NO_PROXY;
        builder.proxy(proxy);
        // No call timeout: it would bound the whole call, reading a stream's body included; each
        // read waits up to 20 s instead.
        builder.readTimeout(20L, TimeUnit.SECONDS);
        CLIENT = builder.build();
    }

    /**
     * Set by cancelAll and never cleared in this class, so every later request on this instance
     * fails with CancellationException.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * A concurrent set lets cancelAll iterate while requests are adding and removing their calls.
     */
    public final ConcurrentHashMap.KeySetView<Call, Boolean> calls = ConcurrentHashMap.newKeySet();

    @Override
    public PeekedResponse openResponse(
            String url,
            Map<String, String> headers,
            String panelProxy
    ) {
        return HttpClient.get(this, url, headers, panelProxy);
    }

    @Override
    public FetchedResponse get(int maxBytes,
            String url,
            String panelProxy,
            Map<String, String> headers
    ) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(panelProxy, "proxy");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // openStream enforces maxBytes while reading, and the bytes the MergedCallback leaves in
        // output become the returned body.
        Answer answer = openStream(url, headers, maxBytes, panelProxy, new MergedCallback(5, output));
        byte[] body = output.toByteArray();
        return new FetchedResponse(answer.status, answer.finalUrl, body);
    }

    @Override
    public Object send(String url,
            LinkedHashMap<String, String> fields,
            byte[] body,
            int maxBytes,
            String panelProxy,
            Converter callback
    ) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(panelProxy, "proxy");
        // POSTs the given bytes as a form-urlencoded body, with fields sent as request headers;
        // the whole response is buffered before conversion.
        FetchedResponse response = get(url, fields, body, "application/x-www-form-urlencoded", maxBytes, panelProxy);
        try (ByteArrayInputStream stream = new ByteArrayInputStream(response.bytes)) {
            return callback.convert(stream);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public FetchResult download(String url,
            Map<String, String> headers,
            String panelProxy,
            String ifNoneMatch,
            String ifModifiedSince,
            EpgFeedFetcher callback
    ) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(panelProxy, "proxy");
        // Only the validators that were supplied are sent; MapsKt.plus lets them replace caller
        // headers that have the same name.
        ChannelLookup conditionalHeaders = new ChannelLookup();
        if (ifNoneMatch != null) {
            conditionalHeaders.put("If-None-Match", ifNoneMatch);
        }
        if (ifModifiedSince != null) {
            conditionalHeaders.put("If-Modified-Since", ifModifiedSince);
        }
        Map<String, String> merged = MapsKt.plus(headers, conditionalHeaders.build());
        try {
            // openWithRedirects lets a 304 through for this method to check.
            MultiTask pair = openWithRedirects(url, merged, panelProxy);
            Response response = (Response) pair.target;
            try {
                // 304 answers the stored validators: the feed is unchanged and has no body to read.
                if (response.code() == 304) {
                    return new FetchResult(true, response.header("ETag"), response.header("Last-Modified"), null);
                }
                // Conditional fetches are capped at 48 MiB (50,331,648 bytes) regardless of the
                // caller, and a gzip body is read unpacked, as openStream does.
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                BufferedInputStream buffered = new BufferedInputStream(response.body().byteStream(), 8192);
                buffered.mark(2);
                // An empty body reads -1 at once, counts as not gzipped, and reset still succeeds.
                boolean gzipped = buffered.read() == 31 && buffered.read() == 139;
                buffered.reset();
                InputStream input = gzipped ? new GZIPInputStream(buffered) : buffered;
                byte[] buffer = new byte[64 * 1024];
                for (int read; (read = input.read(buffer)) >= 0; ) {
                    checkCancelled();
                    // Checked before each write: with 50,331,000 bytes stored and a 65,536-byte
                    // read, the total 50,396,536 exceeds 50,331,648 and the fetch fails.
                    if (body.size() + read > 48 * 1024 * 1024) {
                        throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.response_too_large");
                    }
                    body.write(buffer, 0, read);
                }
                Object parsed = callback.convert(new ByteArrayInputStream(body.toByteArray()));
                return new FetchResult(false, response.header("ETag"), response.header("Last-Modified"), parsed);
            } finally {
                // Runs whether the body was read, a 304 returned or an exception thrown.
                pair.closeListener();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public Object streamWith(String url,
            Map<String, String> headers,
            int maxBytes,
            String panelProxy,
            Function2 callback
    ) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(panelProxy, "proxy");
        // The callback gets the fully buffered body together with the URL reached after redirects.
        FetchedResponse response = get(maxBytes, url, panelProxy, headers);
        try (ByteArrayInputStream stream = new ByteArrayInputStream(response.bytes)) {
            return callback.invoke(stream, response.finalUrl);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Answer openStream(String url,
            Map<String, String> headers,
            int maxBytes,
            String panelProxy,
            Function2 callback
    ) {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(headers, "headers");
            Intrinsics.checkNotNullParameter(panelProxy, "proxy");

            MultiTask pair = openWithRedirects(url, headers, panelProxy);
            Response response = (Response) pair.target;
            try {
                InputStream raw = response.body().byteStream();
                // The body stream is reused when it is already buffered; otherwise it is wrapped
                // with an 8 KiB buffer.
                BufferedInputStream buffered = raw instanceof BufferedInputStream
                        ? (BufferedInputStream) raw
                        : new BufferedInputStream(raw, 8192);
                // Peek at the gzip magic bytes (0x1f 0x8b) without consuming them.
                buffered.mark(2);
                boolean gzipped = buffered.read() == 31 && buffered.read() == 139;
                // mark(2) allows the two peeked bytes to be pushed back, so the decoder or the
                // callback still sees them.
                buffered.reset();
                InputStream input = gzipped ? new GZIPInputStream(buffered) : buffered;
                long total = 0L;
                byte[] buffer = new byte[64 * 1024];
                while (true) {
                    // Checked before every read, so cancellation stops the transfer within one
                    // chunk.
                    checkCancelled();
                    int read = input.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    total += read;
                    // Counts bytes after gzip unpacking, so maxBytes limits the unpacked size:
                    // with maxBytes 100,000 and two 65,536-byte reads, the total reaches 131,072
                    // and the fetch throws, but the first chunk has already gone to the callback.
                    if (total > maxBytes) {
                        throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.response_too_large");
                    }
                    // The same buffer is passed each time and overwritten by the next read, so the
                    // callback must use or copy the first read bytes before it returns.
                    callback.invoke(buffer, read);
                }
                // Reports the URL after redirects and the final status, which is 2xx or a 304.
                return new Answer(response.request().url().toString(), response.code());
            } finally {
                pair.closeListener();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public FetchedResponse get(String url,
            Map<String, String> headers,
            byte[] body,
            String contentType,
            int maxBytes,
            String panelProxy
    ) {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(panelProxy, "proxy");
            // Checked before sending, but this call is not added to calls, so cancelAll cannot
            // abort it once it is running.
            checkCancelled();
            // A POST (a media server's sign-in, playback info and SOAP calls) is not redirected.
            Request.Builder builder = new Request.Builder().url(HttpUtils.toHttpUri(url).toString())
                    .post(RequestBody.create(body, MediaType.get(contentType))).header("User-Agent", "OrbitTV/0.3");
            // header() replaces existing values, so a caller's User-Agent overrides the default.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            URI parsedProxy = CommonUtils3.parseProxyUri(panelProxy);
            OkHttpClient client = parsedProxy != null ? CommonUtils3.withProxy(CLIENT, parsedProxy) : CLIENT;
            try (Response response = client.newCall(builder.build()).execute()) {
                int status = response.code();
                // Any non-2xx status fails: 401 and 403 as AUTH and all others as NETWORK, with
                // the status code appended to the message key.
                if (status < 200 || status >= 300) {
                    throw new ProviderException(status == 401 || status == 403 ? ErrorType.AUTH : ErrorType.NETWORK, "provider.http.status|" + status);
                }
                // The whole body is read into memory first, so maxBytes is checked only after the
                // full download.
                byte[] bytes = response.body().bytes();
                if (bytes.length > maxBytes) {
                    throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.response_too_large");
                }
                return new FetchedResponse(status, response.request().url().toString(), bytes);
            }
        } catch (IOException failed) {
            // Transport failures become a NETWORK no_connection error that carries a
            // ConnectionFailure as its cause.
            throw sneakyThrow(noConnection(failed));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * A request that could not reach the server or was cut off: "provider.http.no_connection", with
     * a ConnectionFailure that tells a refused or unroutable connection from other failures.
     */
    private static ProviderException noConnection(IOException failed) {
        ProviderException error = new ProviderException(ErrorType.NETWORK, "provider.http.no_connection");
        error.initCause(new ConnectionFailure(failed));
        return error;
    }

    @Override
    public Object readWith(String url,
            Map<String, String> headers,
            int maxBytes,
            String panelProxy,
            Converter callback
    ) {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(headers, "headers");
            Intrinsics.checkNotNullParameter(panelProxy, "proxy");
            // Buffers the whole body through the redirect-following get before converting it.
            byte[] body = get(maxBytes, url, panelProxy, headers).bytes;
            try (ByteArrayInputStream stream = new ByteArrayInputStream(body)) {
                return callback.convert(stream);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void stop() {
        // Cancels instead of only stopping, so this instance cannot be reused afterwards.
        cancelAll();
    }

    @Override
    public void checkActive() {
        checkCancelled();
    }

    public void cancelAll() {
        // The flag is set before calls are cancelled, so a call registered after the loop is still
        // caught by the check in openWithRedirects.
        cancelled.set(true);
        for (Call call : calls) call.cancel();
    }

    public void checkCancelled() {
        // CancellationException is unchecked, so it passes through the overrides without being
        // declared.
        if (cancelled.get()) throw new CancellationException("Recording cancelled");
    }

    public MultiTask openWithRedirects(
            String url,
            Map<String, String> headers,
            String panelProxy
    ) throws ProviderException, IOException {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(panelProxy, "panelProxy");

        URI uri = HttpUtils.toHttpUri(url);
        URI parsedProxy = CommonUtils3.parseProxyUri(panelProxy);
        // The proxy client is used only for the first hop; redirected hops go through CLIENT
        // directly.
        OkHttpClient proxyClient = parsedProxy != null
                ? CommonUtils3.withProxy(CLIENT, parsedProxy)
                : null;
        Map<String, String> currentHeaders = headers;
        for (int hop = 0; hop < 6; hop++) {
            checkCancelled();
            Request.Builder builder = new Request.Builder();
            builder.url(uri.toString());
            // Headers are rebuilt for each hop from the default entries plus the headers still
            // allowed.
            ListBuilder defaultHeaders = (ListBuilder) CollectionsKt.createListBuilder();
            defaultHeaders.add(new Pair("User-Agent", "OrbitTV/0.3"));
            // Through a proxy, the request asks for the full range with no content encoding.
            if (parsedProxy != null) {
                defaultHeaders.add(new Pair("Range", "bytes=0-"));
                defaultHeaders.add(new Pair("Accept-Encoding", "identity"));
            }
            for (Map.Entry<String, String> header : currentHeaders.entrySet()) {
                String key = header.getKey();
                String value = header.getValue();
                // A caller's Proxy-Authorization is never forwarded; proxy credentials come only
                // from proxyAuthHeaders, which is added on hop 0.
                if (!StringsKt.equals(key, "Proxy-Authorization", true)) {
                    defaultHeaders.add(new Pair(key, value));
                }
            }
            if (hop == 0) {
                defaultHeaders.addAll(MapsKt.toList(CommonUtils3.proxyAuthHeaders(uri, parsedProxy)));
            }
            builder.headers(HttpUtils.buildHeaders((ListBuilder) CollectionsKt.build(defaultHeaders)));

            OkHttpClient effectiveClient = hop == 0 && proxyClient != null ? proxyClient : CLIENT;
            Call call = effectiveClient.newCall(builder.build());
            // The call is registered before it is executed so that cancelAll can reach it.
            calls.add(call);
            try {
                // Covers a cancelAll that ran after the hop's first check but before the call was
                // registered.
                if (cancelled.get()) {
                    call.cancel();
                    checkCancelled();
                }
                Response response = call.execute();
                int status = response.code();
                if (CollectionsKt.listOf(new Integer[]{301, 302, 303, 307, 308}).contains(status)) {
                    String location = response.header("Location");
                    // The redirect response is closed and its call deregistered before the next
                    // hop.
                    call.cancel();
                    response.close();
                    calls.remove(call);
                    if (location == null) {
                        throw new ProviderException(ErrorType.NETWORK, "provider.http.redirect_without_location");
                    }
                    String redirectedUrl = uri.resolve(location).toString();
                    URI redirectedUri = HttpUtils.toHttpUri(redirectedUrl);
                    boolean sameAuthorizationScope = Intrinsics.areEqual(uri.getScheme(), redirectedUri.getScheme())
                            && Intrinsics.areEqual(uri.getHost(), redirectedUri.getHost())
                            && uri.getPort() == redirectedUri.getPort();
                    if (!sameAuthorizationScope) {
                        LinkedHashMap<String, String> withheldHeaders = new LinkedHashMap<>();
                        for (Map.Entry<String, String> header : currentHeaders.entrySet()) {
                            String loweredKey = header.getKey().toLowerCase(Locale.ROOT);
                            // Matching ignores case, and headers dropped here stay dropped for
                            // every later hop.
                            boolean withheld = ArraysKt.toSet(new String[]{"authorization", "cookie", "proxy-authorization"}).contains(loweredKey);
                            if (!withheld) withheldHeaders.put(header.getKey(), header.getValue());
                        }
                        currentHeaders = withheldHeaders;
                    }
                    uri = redirectedUri;
                    continue;
                }
                // A 304 can only answer a conditional request, whose caller reads it.
                if ((status < 200 || status >= 300) && status != 304) {
                    call.cancel();
                    response.close();
                    // 401 and 403 become AUTH; every other rejected status becomes NETWORK.
                    ErrorType errorType = ArraysKt.toSet(new Integer[]{401, 403}).contains(status)
                            ? ErrorType.AUTH
                            : ErrorType.NETWORK;
                    throw new ProviderException(errorType, "provider.record.http_status|" + status);
                }
                // On success the response stays open and the call stays registered; callers
                // release them through closeListener in a finally block.
                return new MultiTask(21, this, call, response);
            } catch (Exception e) {
                call.cancel();
                calls.remove(call);
                // Once cancelled, any failure surfaces as CancellationException instead of its own
                // error.
                checkCancelled();
                if (e instanceof IOException) {
                    throw noConnection((IOException) e);
                }
                throw e;
            }
        }
        // Reached after six requests that were all redirects.
        throw new ProviderException(ErrorType.NETWORK, "provider.record.too_many_redirects");
    }

    // Rethrows checked exceptions from overrides whose signatures do not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write throw sneakyThrow(...) so the compiler sees the method end, while the
        // original exception propagates unchanged.
        throw (T) thrown;
    }
}
