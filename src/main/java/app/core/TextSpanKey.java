/*
 * Value key for text spans, made of two ints and four optional strings. equals requires the exact
 * same class and matching fields, and hashCode combines the same fields. This makes it usable as a
 * hash key. No field is checked in the constructor, so any string may be null.
 */
package app.core;

import android.text.TextUtils;

public final class TextSpanKey {
    public final int major;
    public final int minor;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String imageUrl;

    public TextSpanKey(final int major, final int minor, final String title, final String subtitle, final String description, final String imageUrl) {
        this.major = major;
        this.minor = minor;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && TextSpanKey.class == o.getClass()) {
            final TextSpanKey textSpanKey = (TextSpanKey) o;
            // TextUtils.equals counts two nulls as equal and a null as unequal to a non-null,
            // including an empty string.
            if (major == textSpanKey.major && minor == textSpanKey.minor && TextUtils.equals((CharSequence) title, (CharSequence) textSpanKey.title) && TextUtils.equals((CharSequence) subtitle, (CharSequence) textSpanKey.subtitle) && TextUtils.equals((CharSequence) description, (CharSequence) textSpanKey.description)) {
                return TextUtils.equals((CharSequence) imageUrl, (CharSequence) textSpanKey.imageUrl);
            }
        }
        return false;
    }

    public int hashCode() {
        // Folds each field in with the multiplier 31, counting null strings as 0. For major 1,
        // minor 2 and all strings null: (31+2)*31 = 1023, then 31713, 983103 and finally 30476193.
        // Overflow wraps silently.
        final int n = (major * 31 + minor) * 31;
        int hashCode;
        if (title != null) {
            hashCode = title.hashCode();
        } else {
            hashCode = 0;
        }
        final int n2 = (n + hashCode) * 31;
        int hashCode2;
        if (subtitle != null) {
            hashCode2 = subtitle.hashCode();
        } else {
            hashCode2 = 0;
        }
        final int n3 = (n2 + hashCode2) * 31;
        int hashCode3;
        if (description != null) {
            hashCode3 = description.hashCode();
        } else {
            hashCode3 = 0;
        }
        final int n4 = (n3 + hashCode3) * 31;
        int hashCode4;
        if (imageUrl != null) {
            hashCode4 = imageUrl.hashCode();
        } else {
            hashCode4 = 0;
        }
        return n4 + hashCode4;
    }
}
