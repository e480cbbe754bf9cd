package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small string and hash steps that the data classes' equals, hashCode and toString share. The
 * hash steps all fold one value into a running 31-multiplier hash: {@code (hash + value.hashCode())
 * * factor}; the value is not null-checked, as in the data classes that call them.
 */
public class StringBuilders {

    /** One hash step: {@code (hash + value.hashCode()) * factor}. */
    public static int combineHash(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static int hashWith(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static int mixHash(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static int mixString(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static int hashStep(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static int addHash(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static int hashCombine(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    /** Appends a label, a long and the next label. */
    public static StringBuilder appendLongField(StringBuilder builder, String label, long value, String nextLabel) {
        return builder.append(label).append(value).append(nextLabel);
    }

    /** Appends four strings in order. */
    public static StringBuilder appendFields(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    public static StringBuilder appendAll(StringBuilder builder, String a, String b, String c, String d) {
        return appendFields(builder, a, b, c, d);
    }

    /** Appends the last value and the closing text, and returns the whole string. */
    public static String appendAndBuild(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** Appends three strings and returns the whole string. */
    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    /** Appends a boolean and the closing text, and returns the whole string. */
    public static String appendBoolAndString(StringBuilder builder, boolean value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** Appends a separator and a value, and returns the whole string. */
    public static String joinWith(StringBuilder builder, String separator, String value) {
        return builder.append(separator).append(value).toString();
    }

    /** Joins three strings. */
    public static String joinLines(String a, String b, String c) {
        return a + b + c;
    }

    /** Adds the ending to a string. */
    public static String endWith(String text, String end) {
        return text + end;
    }

    /** Formats two ints between a prefix, a separator and a suffix. */
    public static String formatPair(int first, int second, String prefix, String separator, String suffix) {
        return prefix + first + separator + second + suffix;
    }

    public static String formatPair(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    /** Copies one file of a store to another name in the same store. */
    public static void copyFile(HttpSession store, String source, String target) throws IOException {
        try (InputStream in = store.getEntry(source).openInputStream();
                OutputStream out = store.getEntry(target).openOutputStream()) {
            in.transferTo(out);
        }
    }

    /** The parts one after another, as a string template joins them (null prints as "null"). */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The same as concat. */
    public static String join(String... parts) {
        return concat(parts);
    }
}
