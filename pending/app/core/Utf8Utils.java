/*
 * Computes how many bytes a string takes in UTF-8. At class load it also builds the shared
 * encoder: StringEncoder mode 1 when both UnsafeAccess flags are set and the runtime is not
 * Android, otherwise mode 0.
 */
package app.core;

public abstract class Utf8Utils {
    public static final MediaUtils utf8Encoder;

    public static int encodedLength(String sequence) {
        int utf16Length = sequence.length();
        int extra = 0;
        int i = 0;
        // Leading ASCII characters take one byte each, already counted in utf16Length, so they are
        // skipped without adding anything.
        while (i < utf16Length && sequence.charAt(i) < 128) {
            i++;
        }
        int utf8Length = utf16Length;
        while (i < utf16Length) {
            char c = sequence.charAt(i);
            if (c < 2048) {
                // (127 - c) >>> 31 is 1 for c in 128..2047 and 0 for ASCII, so each two-byte
                // character adds one; for example, é (233) adds 1.
                utf8Length += (127 - c) >>> 31;
                i++;
                continue;
            }
            // Remaining characters may need three or four bytes.
            int strLen = sequence.length();
            for (; i < strLen; i++) {
                char c2 = sequence.charAt(i);
                if (c2 < 2048) {
                    extra += (127 - c2) >>> 31;
                } else {
                    // Characters from 2048 up take three bytes, which is two more than already
                    // counted. A surrogate pair also adds 2 and then skips its low half, so the
                    // pair totals four bytes.
                    extra += 2;
                    if ('\ud800' <= c2 && c2 <= '\udfff') {
                        // A code point below 65536 at a surrogate position means the surrogate is
                        // unpaired, and the string is rejected.
                        if (Character.codePointAt(sequence, i) < 65536) {
                            throw new UnpairedSurrogateException(i, strLen);
                        }
                        i++;
                    }
                }
            }
            utf8Length += extra;
            break;
        }
        // A sum that wrapped past Integer.MAX_VALUE becomes negative and so smaller than the input
        // length. Adding 2^32 in the message recovers the true count.
        if (utf8Length < utf16Length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
        }
        return utf8Length;
    }

    static {
        StringEncoder encoder;
        if (UnsafeAccess.hasArrayAccess && UnsafeAccess.hasMemoryAccess && !PlatformDetector.isAndroidRuntime()) {
            encoder = new StringEncoder(1);
        } else {
            encoder = new StringEncoder(0);
        }
        utf8Encoder = encoder;
    }
}
