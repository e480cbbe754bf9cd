package app.core;

import java.util.Map;

/** A {@link NetworkException} thrown for an HTTP response code. */
public final class HttpResponseException extends NetworkException {
    /**
     * The HTTP status code of the response, e.g. {@code 304}.
     */
    public final int statusCode;

    /**
     * Response headers.
     */
    public final Map headers;

    /** @param statusCode HTTP status code. */
    public HttpResponseException(int statusCode, BaseError error, Map headers) {
        // The status code also goes into the message text.
        super(CoreUtils.concatIntString(statusCode, "Response code: "), error, 2004);
        // Kept as a field so callers can branch on the status without parsing the message.
        this.statusCode = statusCode;
        // Stored as given, so later changes the caller makes to the map show through.
        this.headers = headers;
    }
}
