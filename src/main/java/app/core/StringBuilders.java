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

    /** Makes a written part (source) the store's file of another name (target), as the downloads finish. */
    public static void copyFile(HttpSession store, String source, String target) throws IOException {
        try (InputStream in = store.getEntry(source).openInputStream();
                OutputStream out = store.getEntry(target).openOutputStream()) {
            in.transferTo(out);
        }
        // The part is gone once it is the file (a leftover part refuses the next download).
        store.getEntry(source).delete();
    }

    /** Joins two strings. */
    public static String concatStrings(String first, String second) {
        return first + second;
    }

    /** The text with the prefix put before it. */
    public static String prefixWith(String prefix, String text) {
        return prefix + text;
    }

    /** Appends a separator, a long and the next separator. */
    public static StringBuilder appendBetween(StringBuilder builder, String before, long value, String after) {
        return builder.append(before).append(value).append(after);
    }

    /** dp in pixels at the density of the view's context; message names the context for a null check. */
    public static int dpFromContext(android.view.View view, String message, int dp) {
        android.content.Context context = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, message);
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The parts one after another, as a string template joins them (null prints as "null"). */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** prefix, the value, then next: the start of a data class's toString. */
    public static StringBuilder startBuilder(long value, String prefix, String next) {
        return new StringBuilder(prefix).append(value).append(next);
    }

    /** A builder holding the five parts in order, the number in the middle. */
    public static StringBuilder startBuilder(String first, String second, String third, int value, String last) {
        return new StringBuilder(first).append(second).append(third).append(value).append(last);
    }

    public static StringBuilder builderWithLong(long value, String prefix, String next) {
        return startBuilder(value, prefix, next);
    }

    // String steps of the services area's data classes and messages.

    public static String append(String text, String suffix) {
        return text + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String combineKeys(String base, String key) {
        return base + key;
    }

    public static String withWildcard(String text, String wildcard) {
        return text + wildcard;
    }

    public static String joinPath(String target, String rest) {
        return target + rest;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatAll(String a, String b, String c) {
        return a + b + c;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String finish(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendPath(StringBuilder builder, String target, String rest) {
        return builder.append(target).append(rest).toString();
    }

    public static StringBuilder appendPairs(StringBuilder builder, String label1, String value1, String label2, String value2) {
        return builder.append(label1).append(value1).append(label2).append(value2);
    }

    public static StringBuilder appendLong(StringBuilder builder, String label, long value, String nextLabel) {
        return builder.append(label).append(value).append(nextLabel);
    }

    public static String appendNumber(int value, String prefix, StringBuilder builder) {
        return builder.append(prefix).append(value).toString();
    }

    public static StringBuilder newBuilder(int first, int second, String prefix, String separator, String next) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(next);
    }

    /** prefix, text, label, value and next in order, for data-class toString. */
    public static StringBuilder newBuilder(String prefix, String text, String label, int value, String next) {
        return new StringBuilder(prefix).append(text).append(label).append(value).append(next);
    }

    public static StringBuilder appendPair(StringBuilder builder, int first, String separator, int second, String next) {
        return builder.append(first).append(separator).append(second).append(next);
    }

    public static String formatPairWrapped(int first, int second, String prefix, String separator, String suffix) {
        return prefix + first + separator + second + suffix;
    }

    /** Logs prefix and value as a warning under tag. */
    public static void warnWithInt(int value, String prefix, String tag) {
        android.util.Log.w(tag, prefix + value);
    }

    /** The same as concat. */
    public static String join(String... parts) {
        return concat(parts);
    }

    public static int addHashCode(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static int combine(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    public static String combine(String a, String b) {
        return a + b;
    }

    public static String combine(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTail(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String finishWith(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static StringBuilder appendValue(StringBuilder builder, String label, long value, String nextLabel) {
        return builder.append(label).append(value).append(nextLabel);
    }

    public static StringBuilder appendField(StringBuilder builder, String label, long value, String nextLabel) {
        return appendValue(builder, label, value, nextLabel);
    }

    public static StringBuilder appendValues(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    /** prefix, first, separator, second and next, for a data class's text. */
    public static StringBuilder build(int first, int second, String prefix, String separator, String next) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(next);
    }

    public static StringBuilder buildWithTwoInts(int first, int second, String prefix, String separator, String next) {
        return build(first, second, prefix, separator, next);
    }

    public static String formatIntPair(int first, int second, String prefix, String separator, String suffix) {
        return build(first, second, prefix, separator, suffix).toString();
    }

    public static StringBuilder labeledLong(long value, String prefix, String next) {
        return new StringBuilder(prefix).append(value).append(next);
    }

    public static StringBuilder ofLong(long value, String prefix, String next) {
        return labeledLong(value, prefix, next);
    }

    public static StringBuilder start(long value, String prefix, String next) {
        return labeledLong(value, prefix, next);
    }

    public static String buildKey(String prefix, String value) {
        return prefix + value;
    }

    /** dp of the view's context in pixels; message names the context call when it is missing. */
    public static int viewDp(android.view.View view, String message, int dp) {
        return dpFromContext(view, message, dp);
    }

    public static int toPixels(android.view.View view, String message, int dp) {
        return dpFromContext(view, message, dp);
    }

    public static String appendEnd(StringBuilder builder, String value, String end) {
        return finish(builder, value, end);
    }

    /** Puts text between a prefix and a suffix, e.g. a label in quotes. */
    public static String surround(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }

    /** Appends first, separator, second and next; the same as appendPair. */
    public static StringBuilder appendInts(StringBuilder builder, int first, String separator, int second, String next) {
        return appendPair(builder, first, separator, second, next);
    }

    /** Appends the four strings in order; the same as appendFields. */
    public static StringBuilder appendStrings(StringBuilder builder, String a, String b, String c, String d) {
        return appendFields(builder, a, b, c, d);
    }

    // Further steps of data classes' toString, under the names their callers use.

    /** Appends the value and the closing text, and returns the whole string. */
    public static String appendClose(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** The same hash step as combineHash. */
    public static int hashString(int hash, int factor, Object value) {
        return combineHash(hash, factor, value);
    }

    /** The three strings joined. */
    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /** prefix, the value, then next: the same as startBuilder. */
    public static StringBuilder of(long value, String prefix, String next) {
        return startBuilder(value, prefix, next);
    }

    /** A builder holding prefix, first, separator, second and next; the same as newBuilder. */
    public static StringBuilder begin(int first, int second, String prefix, String separator, String next) {
        return newBuilder(first, second, prefix, separator, next);
    }

    /** The same as newBuilder. */
    public static StringBuilder appendIntsWithLabels(int first, int second, String prefix, String separator, String next) {
        return newBuilder(first, second, prefix, separator, next);
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder start(String first, Object second, String third, int value, String last) {
        return new StringBuilder(first).append(second).append(third).append(value).append(last);
    }

    /** Two ints between a prefix, a separator and a suffix; the same as formatPair. */
    public static String concat(int first, int second, String prefix, String separator, String suffix) {
        return formatPair(first, second, prefix, separator, suffix);
    }

    /** Appends two labelled strings: first, separator, second, next. */
    public static StringBuilder appendPair(StringBuilder builder, String first, String separator, String second, String next) {
        return builder.append(first).append(separator).append(second).append(next);
    }

    /** Appends the value and the closing text, and returns the whole string. */
    public static String appendPair(int value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }

    /** Appends the value and the closing text, and returns the whole string. */
    public static String finish(int value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }

    /** The five parts joined. */
    public static String concatStrings(String a, Object b, String c, Object d, String e) {
        return a + b + c + d + e;
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder builderOf(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** A builder holding the five parts in order; the same as builderOf. */
    public static StringBuilder startToString(String a, Object b, String c, Object d, String e) {
        return builderOf(a, b, c, d, e);
    }

    /** prefix, the value, then suffix. */
    public static String between(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix followed by the value. */
    public static String format(long value, String prefix) {
        return prefix + value;
    }

    /** Appends the prefix, then the number, and returns the built text ("dvhe.08" + ".0", 6 gives "dvhe.08.06"). */
    public static String appendIntAndBuild(int value, String prefix, StringBuilder builder) {
        return builder.append(prefix).append(value).toString();
    }
}
