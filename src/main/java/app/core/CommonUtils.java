/*
 * Collects small static helpers: chunked channel delivery, stream skipping and file writing on
 * StorageFile, bit-flag tests, string and StringBuilder concatenation, hash steps, null-checked
 * lookups, and XmlPullParser tag and attribute checks. None of the helpers keep state; each works
 * only on its arguments. Checked exceptions from the file helpers are rethrown through rethrow
 * without being declared.
 */
package app.core;

import android.content.Context;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class CommonUtils {
    /**
     * Loads the channels once, hands them to the converter in lists of at most 80, and returns the
     * EPG URLs from the same result; 170 channels make three calls of 80, 80 and 10.
     */
    public static List forEachChunked(MediaProvider mediaProvider, Converter converter) {
        Intrinsics.checkNotNullParameter(converter, "accept");
        ChannelResult result = mediaProvider.loadChannels();
        Iterator it = CollectionsKt.chunked((Iterable) result.channels, 80).iterator();
        while (it.hasNext()) {
            converter.invoke(it.next());
        }
        return result.epgUrls;
    }

    /**
     * Returns a stream already advanced by count bytes, which the caller must close. When skip
     * makes no progress one byte is read instead, and reaching the end before count bytes throws
     * EOFException. On any failure the stream is closed before the exception is rethrown.
     */
    public static InputStream skipFully(StorageFile storageFile, long count) {
        try {
            if (count < 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            InputStream openInputStream = storageFile.openInputStream();
            long remaining = count;
            while (remaining > 0) {
                try {
                    long skip = openInputStream.skip(remaining);
                    if (skip > 0) {
                        remaining -= skip;
                    } else if (openInputStream.read() < 0) {
                        throw new EOFException();
                    } else {
                        remaining--;
                    }
                } catch (Exception e) {
                    openInputStream.close();
                    throw e;
                }
            }
            return openInputStream;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void writeText(StorageFile storageFile, String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        storageFile.writeBytes(bytes);
    }

    public static void writeBytes(StorageFile storageFile, byte[] bArr) {
        try {
            OutputStream openAppendStream = storageFile.openAppendStream();
            // If the write fails the stream is closed through closeQuietly and the write error is
            // rethrown; on success it is closed normally.
            try {
                openAppendStream.write(bArr);
            } catch (Throwable th) {
                ViewHelper.closeQuietly(openAppendStream, th);
                throw th;
            }
            openAppendStream.close();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static boolean hasBothFlags(long j) {
        // True only when both the bit with value 1 and the bit with value 2 are set; 3 passes,
        // while 1 or 2 alone fails.
        if ((1 & j) == 0 || (j & 2) == 0) {
            return false;
        }
        return true;
    }

    public static int combineFlags(int i, int i2, int i3, int i4) {
        // The 128 bit is always set, so combineFlags(4, 0, 0, 0) gives 132.
        return i | i2 | i3 | 128 | i4;
    }

    public static boolean isCompatibleType(int i, boolean z) {
        // Only the low three bits count: 4 always matches and 3 matches when z is true, so 12
        // passes (12 & 7 = 4) while 11 passes only with z.
        int i2 = i & 7;
        if (i2 == 4 || (z && i2 == 3)) {
            return true;
        }
        return false;
    }

    public static int hashCombine(int i, int i2, List list) {
        // Same step as combineHash but with the list's hash added before multiplying.
        return (list.hashCode() + i) * i2;
    }

    public static ClassCastException createClassCastException(Iterator it) {
        // Advances the iterator by one element before building the exception; a null element makes
        // getClass throw NullPointerException instead.
        it.next().getClass();
        return new ClassCastException();
    }

    public static String appendPair(int i, String str, StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String concatClassName(Class cls, String str, String str2) {
        return new StringBuilder(str).append(cls).append(str2).toString();
    }

    public static String concatStrings(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    public static String getStringResource(String str, String str2, Context context, int i, String str3) {
        // Checks str, not the resource, against null with message str2, then loads string i from
        // context and checks it with message str3.
        Intrinsics.checkNotNullExpressionValue(str, str2);
        String string = context.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, str3);
        return string;
    }

    public static String parseJsonField(String str, String str2, JsonObject jsonObject) {
        String value = jsonObject.get(str).getAsString();
        Intrinsics.checkNotNullExpressionValue(value, str2);
        return value;
    }

    public static String appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static StringBuilder buildString(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static StringBuilder buildLabel(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static String appendBoolAndString(StringBuilder sb, boolean z, String str) {
        sb.append(z);
        sb.append(str);
        return sb.toString();
    }

    public static Map mapOf(String key, String value) {
        return MapsKt.mapOf(new Pair(key, value));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler treat the throwable as unchecked, so checked
        // exceptions leave callers without a throws clause; the declared RuntimeException is never
        // returned, and callers write throw rethrow(...) only to end the flow.
        throw (T) thrown;
    }

    public static String appendInt(int value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringsAndBuild(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal, and equals is called only on a non-null a.
        return a == null ? b == null : a.equals(b);
    }

    /** A mutable list holding the items in order. */
    public static ArrayList arrayListOf(Object[] items) {
        // Copies the array into a new resizable list, so later changes to either do not affect the
        // other.
        return new ArrayList(java.util.Arrays.asList(items));
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder startBuilder(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        return builderOf(a, b, c, d, e);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** (hash + value's hash) * factor, the step of a data class hash. */
    public static int combineHash(int hash, int factor, Object value) {
        // value must not be null; hash 1, factor 31 and a value hashing to 2 give (2 + 1) * 31 =
        // 93.
        return (value.hashCode() + hash) * factor;
    }

    public static ClassCastException castFailure(Iterator it) {
        return createClassCastException(it);
    }

    /** Closes closeable; a failure while closing after an earlier failure is added to it. */
    public static void closeQuietly(java.io.Closeable closeable, Throwable cause) {
        ViewHelper.closeQuietly(closeable, cause);
    }

    public static void closeFinally(android.database.Cursor cursor, Throwable cause) {
        ViewHelper.closeQuietly(cursor, cause);
    }

    /** Layout parameters of an overlay that fills the window. */
    public static android.widget.FrameLayout.LayoutParams overlayLayoutParams(Context context) {
        return CoreUtils.createFullSizeParams(context);
    }

    public static boolean isStartTag(org.xmlpull.v1.XmlPullParser parser, String name) throws org.xmlpull.v1.XmlPullParserException {
        // Both checks need the parser to sit exactly on that event; the name comparison is exact
        // and case-sensitive.
        return parser.getEventType() == org.xmlpull.v1.XmlPullParser.START_TAG && name.equals(parser.getName());
    }

    public static boolean isEndTag(org.xmlpull.v1.XmlPullParser parser, String name) throws org.xmlpull.v1.XmlPullParserException {
        return parser.getEventType() == org.xmlpull.v1.XmlPullParser.END_TAG && name.equals(parser.getName());
    }

    /** The value of the current tag's attribute, or null. */
    public static String findAttribute(org.xmlpull.v1.XmlPullParser parser, String name) {
        // Scans in order and stops at the first exact name match, so a repeated attribute name
        // yields its first value.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
