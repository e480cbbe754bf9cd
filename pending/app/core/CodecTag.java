/*
 * Builds Dolby Vision codec strings from two header values, and also uses its single string as the
 * separator when joining items and as the first text value written into a Parcel request.
 */
package app.core;

import android.os.Parcel;

import java.util.Objects;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class CodecTag implements mi0 {
    public final String codec;

    public CodecTag(String str, boolean z) {
        this.codec = str;
    }

    // Reads the Dolby Vision profile and level and returns the matching codec
    // string, or null for an unknown profile.
    public static CodecTag fromBytes(p60 buffer) {
        buffer.O(2);
        int first = buffer.A();
        // The profile is the first value without its low bit; that low bit becomes bit 5 of the
        // level, under bits 3 to 7 of the second value. Example: first 0x10 and second 0x30 give
        // profile 8 and level 6, which picks "dvhe".
        int profile = first >> 1;
        int level = buffer.A() >> 3 & 0x1f | (first & 1) << 5;
        String str;
        if (profile == 4 || profile == 5 || profile == 7 || profile == 8) {
            str = "dvhe";
        } else if (profile == 9) {
            str = "dvav";
        } else {
            if (profile != 10) {
                return null;
            }
            str = "dav1";
        }
        // A profile or level below 10 gets a ".0" separator so it shows two digits; profile 8
        // becomes ".08".
        String n = StringBuilders.appendIntAndBuild(level, level < 10 ? ".0" : ".", new StringBuilder().append(str).append(profile < 10 ? ".0" : ".").append(profile));
        return new CodecTag(n, false);
    }

    public static CharSequence toCharSequence(Object obj) {
        Objects.requireNonNull(obj);
        // A null argument throws from requireNonNull; objects that are not text are turned into
        // text with toString.
        return obj instanceof CharSequence ? (CharSequence) obj : obj.toString();
    }

    /**
     * Puts codec between consecutive items only, never before the first or after the last; an
     * empty iterator leaves the builder untouched.
     */
    public void appendJoined(StringBuilder sb, Iterator it) {
        try {
            if (it.hasNext()) {
                ((Appendable) sb).append(toCharSequence(it.next()));
                while (it.hasNext()) {
                    ((Appendable) sb).append((CharSequence) this.codec);
                    ((Appendable) sb).append(toCharSequence(it.next()));
                }
            }
        } catch (IOException e) {
            // Appending to a StringBuilder does not throw IOException, so this catch only
            // satisfies the Appendable signature.
            throw new AssertionError(e);
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        Iy0 callback = (Iy0) obj2;
        rb client = (iU0) obj;
        int j = ZT0.j;
        LT0 callbacks = new LT0(callback);
        OI0 service = (fU0) client.t();
        // The Parcel is filled in a fixed order: callback wrapper, codec, an empty string and a
        // null string, then handed over with code 11. A Parcel is read back by position, so
        // reordering these writes changes what the receiver sees.
        Parcel parcel = service.f();
        dO0.c(parcel, callbacks);
        parcel.writeString(this.codec);
        parcel.writeString("");
        parcel.writeString(null);
        service.H(parcel, 11);
    }

    /**
     * Example: with codec ", " the list [a, b, c] becomes "a, b, c"; an empty list gives "".
     */
    public String join(List list) {
        Iterator it = list.iterator();
        StringBuilder sb = new StringBuilder();
        appendJoined(sb, it);
        return sb.toString();
    }

    public CodecTag(String str) {
        // getClass() makes a null argument throw at once.
        str.getClass();
        this.codec = str;
    }
}
