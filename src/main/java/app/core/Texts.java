package app.core;

/**
 * String concatenation steps shared by messages, keys and request bodies.
 */
public final class Texts {
    private Texts() {
    }

    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    /** prefix, value and suffix, in that order. */
    public static String join(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder join(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String concatInts(int first, int second, String a, String b, String c) {
        return a + first + b + second + c;
    }

    public static StringBuilder appendInts(StringBuilder builder, int first, String separator, int second, String next) {
        return builder.append(first).append(separator).append(second).append(next);
    }
}
