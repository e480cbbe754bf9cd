package app.core;

import androidx.media3.datasource.HttpDataSource;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * A player's failure as the providers' errors: the provider error the player's cause chain carries,
 * else one made from the HTTP status of the stream's answer, else from the player's error code.
 */
public final class ErrorClassifier {
    /** The player's error codes of a failed or lost connection. */
    public static final Set codes = SetsKt.setOf(2000, 2001, 2002, 2003, 2004, 2005, 2006, 2007, 2008);

    private ErrorClassifier() {
    }

    public static Throwable classify(int errorCode, Throwable cause) {
        for (Throwable c = cause; c != null; c = c.getCause()) {
            if (c instanceof ProviderException) {
                return c;
            }
            if (c instanceof HttpDataSource.InvalidResponseCodeException) {
                int status = ((HttpDataSource.InvalidResponseCodeException) c).responseCode;
                if (status == 401 || status == 403) {
                    return new ProviderException(ErrorType.AUTH, "provider.source.sign_in");
                }
                if (status == 429) {
                    return new ProviderException(ErrorType.CONNECTION_LIMIT, "provider.streams.limit");
                }
                return new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.invalid_response");
            }
        }
        if (codes.contains(errorCode)) {
            return new ProviderException(ErrorType.NETWORK, "provider.http.no_connection");
        }
        return cause != null ? cause : new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.invalid_response");
    }
}
