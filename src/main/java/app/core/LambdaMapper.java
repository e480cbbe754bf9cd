/*
 * Implements Converter as one switch over kind, where each case casts the argument to the type it
 * expects, rejects null through Kotlin's intrinsics, and returns a derived value: a URI-encoded
 * string, a two-digit hex byte, a header-style line, a name or title, an iterator, a fixed
 * Boolean, a logged throwable, or a Config copy with one string emptied. Kinds 6 and 15, and any
 * value above 28 or below 0, have no case and fall into default, which expects a Config. An
 * argument of the wrong type for the chosen kind fails with ClassCastException.
 */
package app.core;

import kotlin.text.MatchResult;

import android.net.Uri;

import bg.orbit.tv.recording.RecordingService;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

/** Small one-argument functions, the one to run is picked by {@link #kind}. */
public final class LambdaMapper implements Converter {
    /**
     * Fixed at construction; convert reads it on every call to pick its case.
     */
    public final int kind;

    public LambdaMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean fallback = false;
        switch (i) {
            case 0: {
                String s = (String) value;
                Intrinsics.checkNotNullParameter(s, "it");
                // Uri.encode percent-encodes every character except letters, digits and _-!.~'()*,
                // so "a b/c" becomes "a%20b%2Fc".
                String encoded = Uri.encode(s);
                Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
                return encoded;
            }
            case 1: {
                Byte b = (Byte) value;
                // Cases 1, 3, 4, 11 and 22 are identical; byteValue unboxes, so a null Byte fails
                // here with NullPointerException before any formatting.
                b.byteValue();
                // For a Byte, %x treats a negative value as unsigned by adding 256, and %02x pads
                // to two digits: 10 gives "0a", -1 gives "ff"; copyOf only builds the one-element
                // varargs array.
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            }
            case 2: {
                Map.Entry entry = (Map.Entry) value;
                Intrinsics.checkNotNullParameter(entry, "it");
                Object key = entry.getKey();
                Object entryValue = entry.getValue();
                // Builds a CRLF-terminated "key: value" line, e.g. key a and value b give "a:
                // b\r\n"; concatenation turns a null key or value into "null".
                return key + ": " + entryValue + "\r\n";
            }
            case 3: {
                Byte b = (Byte) value;
                b.byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            }
            case 4: {
                Byte b = (Byte) value;
                b.byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            }
            case 5: {
                HeldTask entry = (HeldTask) value;
                Intrinsics.checkNotNullParameter(entry, "it");
                return entry.name;
            }
            case 7: {
                CatalogItem entry = (CatalogItem) value;
                Intrinsics.checkNotNullParameter(entry, "it");
                return entry.getTitle();
            }
            case 8: {
                Channel channel = (Channel) value;
                Intrinsics.checkNotNullParameter(channel, "it");
                return channel.getName();
            }
            case 9: {
                CatalogItem entry = (CatalogItem) value;
                Intrinsics.checkNotNullParameter(entry, "it");
                return entry.getTitle();
            }
            case 10:
                // Only rejects a null channel; the result is always Unit.
                Intrinsics.checkNotNullParameter((Channel) value, "it");
                return unit;
            case 11: {
                Byte b = (Byte) value;
                b.byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            }
            case 12: {
                kotlin.sequences.Sequence sequence = (kotlin.sequences.Sequence) value;
                Intrinsics.checkNotNullParameter(sequence, "it");
                return sequence.iterator();
            }
            case 13: {
                Iterable iterable = (Iterable) value;
                Intrinsics.checkNotNullParameter(iterable, "it");
                return iterable.iterator();
            }
            case 14:
                // Identity: the argument comes back unchanged, null included.
                return value;
            case 16:
                Intrinsics.checkNotNullParameter((String) value, "it");
                // Cases 16 and 17 reject null but answer false for every string.
                return Boolean.FALSE;
            case 17:
                Intrinsics.checkNotNullParameter((String) value, "it");
                return Boolean.FALSE;
            case 18: {
                String s = (String) value;
                Intrinsics.checkNotNullParameter(s, "it");
                // Prefix match is case-sensitive, so "agent_id" and "subtitle_mode" give true
                // while "Agent_id" or "subtitle_mode2" give false.
                return StringsKt.startsWith(s, "agent_", false) || s.equals("subtitle_mode") ? true : fallback;
            }
            case 19: {
                MatchResult match = (MatchResult) value;
                Intrinsics.checkNotNullParameter(match, "it");
                String scheme = match.getGroupValues().get(1).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(scheme, "toLowerCase(...)");
                return scheme.concat("://");
            }
            case 20: {
                Throwable e = (Throwable) value;
                Intrinsics.checkNotNullParameter(e, "it");
                // Returns null when the throwable has no cause.
                return e.getCause();
            }
            case 21: {
                String s = (String) value;
                Intrinsics.checkNotNullParameter(s, "it");
                // Length-prefixes the string with its UTF-16 char count: "abc" gives "3:abc", ""
                // gives "0:".
                return s.length() + ":" + s;
            }
            case 22: {
                Byte b = (Byte) value;
                b.byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            }
            case 23: {
                Throwable e = (Throwable) value;
                Intrinsics.checkNotNullParameter(e, "it");
                // The throwable is only logged under the "Library" tag, not rethrown, and the case
                // answers Unit.
                FileLogger.warn("Library", "the playlists' accounts could not be read again", e);
                return unit;
            }
            case 24: {
                Config state = (Config) value;
                Intrinsics.checkNotNullParameter(state, "it");
                // Cases 24 to 28 and default each copy the Config with an empty string in a
                // different argument slot, one slot further right per case, each paired with its
                // own trailing number.
                return Config.copy(state, null, null, null, null, "", null, null, null, null, null, null, null, null, null,
                        null, false, 262111);
            }
            case 25: {
                Config state = (Config) value;
                Intrinsics.checkNotNullParameter(state, "it");
                return Config.copy(state, null, null, null, null, null, "", null, null, null, null, null, null, null, null,
                        null, false, 262079);
            }
            case 26: {
                Config state = (Config) value;
                Intrinsics.checkNotNullParameter(state, "it");
                return Config.copy(state, null, null, null, null, null, null, "", null, null, null, null, null, null, null,
                        null, false, 262015);
            }
            case 27: {
                Config state = (Config) value;
                Intrinsics.checkNotNullParameter(state, "it");
                return Config.copy(state, null, null, null, null, null, null, null, "", null, null, null, null, null, null,
                        null, false, 261887);
            }
            case 28: {
                Config state = (Config) value;
                Intrinsics.checkNotNullParameter(state, "it");
                return Config.copy(state, null, null, null, null, null, null, null, null, "", null, null, null, null, null,
                        null, false, 261631);
            }
            default: {
                Config state = (Config) value;
                Intrinsics.checkNotNullParameter(state, "it");
                // Reached by kind 29 and by every kind without its own case.
                return Config.copy(state, null, null, null, null, null, null, null, null, null, "", null, null, null, null,
                        null, false, 261119);
            }
        }
    }
}
