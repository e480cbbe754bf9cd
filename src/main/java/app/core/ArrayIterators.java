package app.core;

import android.content.SharedPreferences;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Static helpers: iterators over arrays, and the sealed premium cache in preferences.
 */
public final class ArrayIterators {
    private ArrayIterators() {
    }

    public static Iterator iteratorOf(Object[] items) {
        return Arrays.asList(items).iterator();
    }

    public static Iterator iterator(Object[] items) {
        return Arrays.asList(items).iterator();
    }

    public static SealedStatusCodec decoderFor(CacheSeal seal) {
        return new SealedStatusCodec(seal);
    }

    /** Writes status sealed under "cached"; true when the write reached storage. */
    public static boolean writeCached(SharedPreferences prefs, CachedStatus status, CacheSeal seal) {
        return prefs.edit().putString("cached", decoderFor(seal).encode("cached", status)).commit();
    }

    /**
     * True when the cached answer grants premium at now. A clock set back before the latest time
     * seen counts as that time, so it cannot bring an expired answer back.
     */
    public static boolean isEntitled(SharedPreferences prefs, long now, CacheSeal seal) {
        CachedStatus status = (CachedStatus) decoderFor(seal).decode("cached", prefs.getString("cached", null));
        if (status == null || !status.isPremium()) {
            return false;
        }
        Long until = status.getUntilMillis();
        return until == null || until.longValue() > Math.max(now, status.getSeenMaxMillis());
    }
}
