package app.core;

import kotlin.jvm.functions.Function2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The shared parts of Transport: the default opening and streaming that build on streamWith, and
 * the calls with left-out arguments. A set bit of mask takes the default for that argument:
 * 0x2 no extra headers, 0x4 (0x10 for a post) the default size limit, 0x8 (0x20 for a post) no
 * proxy.
 */
public final class HttpClient {
    /** Largest body read when the caller gives no limit: 16 MiB. */
    public static final int DEFAULT_MAX_BYTES = 16777216;

    private HttpClient() {
    }

    /** Opens the address through openStream, discarding the body, and keeps its status. */
    public static PeekedResponse openResponse(Transport transport, String url, Map<String, String> headers, String proxy) {
        Answer answer = transport.openStream(url, headers, DEFAULT_MAX_BYTES, proxy, (chunk, length) -> Unit.INSTANCE);
        return new PeekedResponse(answer.status, Collections.emptyMap());
    }

    public static PeekedResponse get(Transport transport, String url, Map<String, String> headers, String proxy) {
        return openResponse(transport, url, headers, proxy);
    }

    /** Reads the body of a source that has no status of its own (a local file) in 64 KiB chunks. */
    public static Answer openStream(Transport transport, String url, Map<String, String> headers, String proxy, Function2 sink) {
        return (Answer) transport.streamWith(url, headers, Integer.MAX_VALUE, proxy, (in, finalUrl) -> {
            byte[] buffer = new byte[65536];
            try {
                int read;
                while ((read = ((InputStream) in).read(buffer)) >= 0) {
                    transport.checkActive();
                    sink.invoke(buffer, Integer.valueOf(read));
                }
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            return new Answer((String) finalUrl, 200);
        });
    }

    public static FetchedResponse get(Transport transport, String url, Map<String, String> headers, int maxBytes, int mask) {
        return transport.get((mask & 4) != 0 ? DEFAULT_MAX_BYTES : maxBytes, url, "", headers(headers, mask));
    }

    public static FetchedResponse fetch(Transport transport, String url, Map<String, String> headers, int maxBytes, int mask) {
        return get(transport, url, headers, maxBytes, mask);
    }

    public static Object fetch(Transport transport, String url, Map<String, String> headers, int maxBytes, Converter reader, int mask) {
        return transport.readWith(url, headers(headers, mask), (mask & 4) != 0 ? DEFAULT_MAX_BYTES : maxBytes, "", reader);
    }

    public static Object fetchStreaming(Transport transport, String url, Map<String, String> headers, int maxBytes, Converter reader, int mask) {
        return fetch(transport, url, headers, maxBytes, reader, mask);
    }

    public static Object request(Transport transport, String url, Map<String, String> headers, int maxBytes, Converter reader, int mask) {
        return fetch(transport, url, headers, maxBytes, reader, mask);
    }

    public static Object download(Transport transport, String url, Map<String, String> headers, int maxBytes, Converter reader, int mask) {
        return fetch(transport, url, headers, maxBytes, reader, mask);
    }

    public static FetchedResponse post(Transport transport, String url, Map<String, String> headers, byte[] body, String contentType, int mask) {
        return transport.get(url, headers(headers, mask), body, contentType, DEFAULT_MAX_BYTES, "");
    }

    public static FetchedResponse request(Transport transport, String url, Map<String, String> headers, byte[] body, String contentType, int mask) {
        return post(transport, url, headers, body, contentType, mask);
    }

    private static Map<String, String> headers(Map<String, String> headers, int mask) {
        return (mask & 2) != 0 || headers == null ? Collections.emptyMap() : headers;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
