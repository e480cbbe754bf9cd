package app.core;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class ProviderException extends Exception {
    
    /**
     * The fixed set of error code strings known for this exception.
     */
    public static final Set ERROR_CODES = ArraysKt.toSet(new String[] {"provider.record.no_space", "provider.record.hls_key_missing", "provider.record.hls_map_missing", "provider.record.no_segments", "provider.record.tracks_incomplete"});
    
    /** What went wrong; errorType and kind are the same value under the callers' other names. */
    public final ErrorType type;
    public final ErrorType errorType;
    public final ErrorType kind;

    /** A failure of the given type; the message is the key of its text, e.g. "provider.http.invalid_response". */
    public ProviderException(ErrorType type, String key) {
        super(key);
        this.type = type;
        this.errorType = type;
        this.kind = type;
    }

    public ProviderException(String string, Throwable err) {
        super(string, err);
        // Storage failures while recording or buffering; the record codes above are NETWORK too.
        this.type = ErrorType.NETWORK;
        this.errorType = ErrorType.NETWORK;
        this.kind = ErrorType.NETWORK;
    }
}
