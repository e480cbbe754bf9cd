package app.core;

import kotlin.jvm.functions.Function2;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function2;

/**
 * How sources reach their servers and files. A proxy of "" means none. Callers name some
 * operations differently; those names are the defaults at the end.
 */
public interface Transport {
    /** Opens the address and reports its status, without keeping the body. */
    PeekedResponse openResponse(String url, Map<String, String> headers, String proxy);

    /** The whole body, at most maxBytes, with its status and final address. */
    FetchedResponse get(int maxBytes, String url, String proxy, Map<String, String> headers);

    /** Posts a form body and hands the reply to the callback. */
    Object send(String url, LinkedHashMap<String, String> headers, byte[] body, int maxBytes, String proxy, Converter callback);

    /** A conditional fetch with the stored etag and last-modified values. */
    FetchResult download(String url, Map<String, String> headers, String proxy, String etag, String lastModified, EpgFeedFetcher callback);

    /** Hands the body stream and the final address to the reader and returns its result. */
    Object streamWith(String url, Map<String, String> headers, int maxBytes, String proxy, Function2 reader);

    /** Posts a body of the given content type. */
    FetchedResponse get(String url, Map<String, String> headers, byte[] body, String contentType, int maxBytes, String proxy);

    /** Streams the body in chunks to the sink. */
    Answer openStream(String url, Map<String, String> headers, int maxBytes, String proxy, Function2 sink);

    /** Hands the body stream to the reader and returns its result. */
    Object readWith(String url, Map<String, String> headers, int maxBytes, String proxy, Converter reader);

    void shutdown();

    /** Throws CancellationException once the transport was stopped. */
    void checkActive();

    /** Cancels the calls in flight and every later one. */
    void stop();

    default PeekedResponse execute(String url, Map<String, String> headers, String proxy) {
        return openResponse(url, headers, proxy);
    }

    default FetchedResponse fetch(int maxBytes, String url, String proxy, Map<String, String> headers) {
        return get(maxBytes, url, proxy, headers);
    }

    default FetchResult fetch(String url, Map<String, String> headers, String proxy, String etag, String lastModified, EpgFeedFetcher callback) {
        return download(url, headers, proxy, etag, lastModified, callback);
    }

    default Object post(String url, LinkedHashMap<String, String> headers, byte[] body, int maxBytes, String proxy, Converter callback) {
        return send(url, headers, body, maxBytes, proxy, callback);
    }

    default Object get(String url, LinkedHashMap<String, String> headers, int maxBytes, String proxy, Converter reader) {
        return readWith(url, headers, maxBytes, proxy, reader);
    }

    default void close() {
        shutdown();
    }
}
