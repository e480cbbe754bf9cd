/*
 * Immutable description of a media item, with all fields copied from a builder. Two instances are
 * equal when all seven fields match, and hashCode combines the same seven fields, so equal objects
 * hash alike. The static keys are the base-36 strings "0" to "6", one per field index.
 */
package app.core;

import android.net.Uri;

import java.util.Objects;

public class MediaItemInfo3 {
    public static final String fieldKey0;
    public static final String fieldKey1;
    public static final String fieldKey2;
    public static final String fieldKey3;
    public static final String fieldKey4;
    public static final String fieldKey5;
    public static final String fieldKey6;
    public final Uri uri;
    public final String format;
    public final String locale;
    public final int primaryFlags;
    public final int secondaryFlags;
    public final String title;
    public final String key;

    static {
        String tag = MediaUtil.tag;
        // Integer.toString(n, 36) for n from 0 to 6 gives the single characters "0" to "6".
        fieldKey0 = Integer.toString(0, 36);
        fieldKey1 = Integer.toString(1, 36);
        fieldKey2 = Integer.toString(2, 36);
        fieldKey3 = Integer.toString(3, 36);
        fieldKey4 = Integer.toString(4, 36);
        fieldKey5 = Integer.toString(5, 36);
        fieldKey6 = Integer.toString(6, 36);
    }

    /**
     * The builder's fields are cast on the way in. A builder holding another type throws
     * ClassCastException here.
     */
    public MediaItemInfo3(MediaItemInfoBuilder builder) {
        this.uri = (Uri) builder.uri;
        this.format = builder.format;
        this.locale = (String) builder.locale;
        this.primaryFlags = builder.primaryFlags;
        this.secondaryFlags = builder.secondaryFlags;
        this.title = (String) builder.title;
        this.key = (String) builder.key;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            z = true;
            return z;
        }
        if (!(obj instanceof MediaItemInfo3)) {
            z = false;
            return z;
        }
        MediaItemInfo3 other = (MediaItemInfo3) obj;
        // The uri is compared with a direct equals call, so a null uri throws. The string fields
        // go through Objects.equals, so null matches only null.
        if (this.uri.equals(other.uri)) {
            if (Objects.equals(this.format, other.format)) {
                if (Objects.equals(this.locale, other.locale)) {
                    if (this.primaryFlags == other.primaryFlags) {
                        if (this.secondaryFlags == other.secondaryFlags) {
                            if (Objects.equals(this.title, other.title)) {
                                if (Objects.equals(this.key, other.key)) {
                                    z = true;
                                    return z;
                                }
                            }
                        }
                    }
                }
            }
        }
        z = false;
        return z;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 chain in the same field order as equals. A null string
        // adds 0. For example, uri hash 1 with every other field null or 0 gives 1 × 31^6 =
        // 887503681.
        int hash = this.uri.hashCode() * 31;
        String format = this.format;
        int withFormat = (hash + (format == null ? 0 : format.hashCode())) * 31;
        String locale = this.locale;
        int withFlags = (((withFormat + (locale == null ? 0 : locale.hashCode())) * 31 + this.primaryFlags) * 31 + this.secondaryFlags) * 31;
        String title = this.title;
        int withTitle = (withFlags + (title == null ? 0 : title.hashCode())) * 31;
        String key = this.key;
        return withTitle + (key != null ? key.hashCode() : 0);
    }
}
