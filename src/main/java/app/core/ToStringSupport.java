package app.core;

/**
 * The steps of a data class's toString: a label with its first fields, and the closing value.
 */
public final class ToStringSupport {
    private ToStringSupport() {
    }

    public static StringBuilder buildLabel(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder begin(String a, Object b, String c, Object d, String e) {
        return buildLabel(a, b, c, d, e);
    }

    public static String appendAndClose(Object value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }
}
