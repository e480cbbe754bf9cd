/*
 * Converts subtitle bytes from a named or detected charset into UTF-8 bytes with any leading byte
 * order mark removed. A name outside the list, or one the runtime cannot load, is treated as
 * "auto". In auto mode a UTF-16 byte order mark selects UTF-16; otherwise strict UTF-8 is tried,
 * with windows-1251 as the fallback.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class CharsetDetector {

    /**
     * "auto" is a keyword for detection, not a charset name; the others are passed to
     * Charset.forName.
     */
    public static final List SUPPORTED_CHARSETS = CollectionsKt.listOf(new String[]{"auto", "UTF-8", "windows-1251", "ISO-8859-5", "KOI8-R", "IBM866", "windows-1250", "ISO-8859-2", "windows-1252", "ISO-8859-1", "UTF-16LE", "UTF-16BE"});
    /** The same list, under the subtitle reader's name for it. */
    public static final List ENCODINGS = SUPPORTED_CHARSETS;

    public static byte[] decodeToUtf8(final String charsetName, final byte[] data) {
        String string;

        String charsetIn = charsetName;
        byte[] dataIn = data;
        // A null name would throw here, since contains passes and equals is called on it.
        if (!CharsetDetector.SUPPORTED_CHARSETS.contains(charsetIn) || ((!charsetIn.equals("auto")) && (!Charset.isSupported(charsetIn)))) {
            charsetIn = null;
        }
        String enc = (charsetIn == null) ? "auto" : charsetIn;

        if (!enc.equals("auto")) {
            Charset charset = Charset.forName(enc);
            Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
            string = new String(dataIn, charset);
        } else if (dataIn.length >= 2 && ((dataIn[0] == -1 && dataIn[1] == -2) || (dataIn[0] == -2 && dataIn[1] == -1))) {
            // Byte order mark present: decode as UTF-16
            byte[] bytes = StringsKt.removePrefix(new String(dataIn, Charsets.UTF_16), "\uFEFF").getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            return bytes;
        } else {
            // Strict UTF-8 first, windows-1251 when the data is not valid UTF-8
            Object decoded;
            try {
                CharsetDecoder decoder = Charsets.UTF_8.newDecoder();
                // REPORT makes invalid UTF-8 throw instead of being replaced, which is what sends
                // the data to the fallback.
                decoded = decoder.onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(dataIn)).toString();
            } catch (Throwable e) {
                decoded = ResultKt.createFailure(e);
            }

            // windows-1251 maps every byte to a character, so the fallback always yields a string.
            // Empty input decodes as empty UTF-8 and returns an empty array.
            if (decoded instanceof kotlin.Result.Failure) {
                Charset charset2 = Charset.forName("windows-1251");
                Intrinsics.checkNotNullExpressionValue(charset2, "forName(...)");
                decoded = new String(dataIn, charset2);
            }
            Intrinsics.checkNotNullExpressionValue(decoded, "getOrElse(...)");

            string = (String) decoded;
        }
        // The explicit-charset and auto paths both drop a leading U+FEFF here.
        byte[] bytes = StringsKt.removePrefix(string, "\uFEFF").getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }
}
