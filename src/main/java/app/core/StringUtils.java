package app.core;

import kotlin.text.StringsKt;

/** Small string helpers under the names the browser and dialog code call them by. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The three parts joined, e.g. ("SD", " / ", "Movies") gives "SD / Movies". */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    /** At most the first maxLength characters of text. */
    public static String truncate(int maxLength, String text) {
        return StringsKt.take(text, maxLength);
    }

    /**
     * First index of c in text from start, or -1; the Kotlin default form: bit 2 of defaults starts
     * at 0 and the search is case-sensitive.
     */
    public static int indexOf(CharSequence text, char c, int start, int defaults) {
        return StringsKt.indexOf(text, c, (defaults & 2) != 0 ? 0 : start, false);
    }
}
