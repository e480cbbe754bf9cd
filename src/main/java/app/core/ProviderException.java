package app.core;

import java.util.Set;
import kotlin.collections.ArraysKt;


public final class ProviderException extends Exception {
    
    /**
     * The fixed set of error code strings known for this exception.
     */
    public static final Set ERROR_CODES = ArraysKt.toSet(new String[] {"provider.record.no_space", "provider.record.hls_key_missing", "provider.record.hls_map_missing", "provider.record.no_segments", "provider.record.tracks_incomplete"});
    
    public ProviderException(String string, Throwable err) {
        super(string, err);
    }
}
