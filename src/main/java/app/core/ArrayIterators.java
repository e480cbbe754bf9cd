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

    // ---- ART profile versions: three ASCII digits and a NUL ----

    /** Profile version 001 (Android N). */
    public static final byte[] profileV001 = {'0', '0', '1', 0};
    /** Profile version 009 (Android O MR1). */
    public static final byte[] profileV003 = {'0', '0', '9', 0};
    /** Profile version 005 (Android O). */
    public static final byte[] profileV005 = {'0', '0', '5', 0};
    /** Profile version 010 (Android P). */
    public static final byte[] profileV010 = {'0', '1', '0', 0};
    /** Metadata version 001, with a one-byte dex count. */
    public static final byte[] metadataV1 = {'0', '0', '1', 0};
    /** Profile version 015 (Android S), which needs metadata version 002. */
    public static final byte[] metadataV2 = {'0', '1', '5', 0};
    /** Metadata version 002, with a two-byte dex count. */
    public static final byte[] metadataV3 = {'0', '0', '2', 0};

    /**
     * The template with each "%s" replaced by the next argument; arguments left over are added in
     * square brackets, separated by commas.
     */
    public static String formatTemplate(String template, Object... args) {
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at < 0) {
                break;
            }
            builder.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        builder.append(template, start, template.length());
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Whether the guide has a day for date: from pastDays (clamped to 0..365) before today up to
     * seven days after it, today taken at now in zone. The same days the guide's day strips list.
     */
    public static boolean isDateAvailable(java.time.LocalDate date, long now, int pastDays, java.time.ZoneId zone) {
        java.time.LocalDate today = java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        int past = Math.max(0, Math.min(pastDays, 365));
        return !date.isBefore(today.minusDays(past)) && !date.isAfter(today.plusDays(7));
    }
}
