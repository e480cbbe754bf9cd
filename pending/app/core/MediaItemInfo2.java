/*
 * An immutable holder of an optional URI, title and extras bundle, copied out of a TaggedHolder.
 * It has value equality and three short string keys.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

import java.util.Objects;

public final class MediaItemInfo2 {
    public static final MediaItemInfo2 EMPTY;
    public static final String KEY_EXTRAS;
    public static final String KEY_TITLE;
    public static final String KEY_URI;
    public final Bundle extras;
    public final String title;
    public final Uri uri;

    static {
        TaggedHolder builder = new TaggedHolder(17);
        EMPTY = new MediaItemInfo2(builder);
        String utilValue = UE0.a;
        // Radix-36 conversion of 0, 1 and 2 gives the keys "0", "1" and "2".
        KEY_URI = Integer.toString(0, 36);
        KEY_TITLE = Integer.toString(1, 36);
        KEY_EXTRAS = Integer.toString(2, 36);
    }

    /**
     * secondary becomes the URI, primary the title and tertiary the extras. A holder carrying
     * other types fails here with ClassCastException.
     */
    public MediaItemInfo2(TaggedHolder taggedHolder) {
        this.uri = (Uri) taggedHolder.secondary;
        this.title = (String) taggedHolder.primary;
        this.extras = (Bundle) taggedHolder.tertiary;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItemInfo2)) {
            return false;
        }
        MediaItemInfo2 mediaItemInfo2 = (MediaItemInfo2) obj;
        // Extras are compared only for presence, so two instances with different non-null bundles
        // are still equal.
        if (Objects.equals(this.uri, mediaItemInfo2.uri) && Objects.equals(this.title, mediaItemInfo2.title) && ((this.extras == null) == (mediaItemInfo2.extras == null))) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        Uri uri = this.uri;
        int i2 = 0;
        if (uri == null) {
            i = 0;
        } else {
            i = uri.hashCode();
        }
        int i3 = i * 31;
        String str = this.title;
        if (str != null) {
            i2 = str.hashCode();
        }
        int i4 = (i3 + i2) * 31;
        // This matches equals by adding 1 only when extras exist. For example, with no URI and
        // title "a" the hash is (0*31+97)*31 = 3007, or 3008 with extras.
        if (this.extras != null) {
            return i4 + 1;
        }
        return i4;
    }
}
