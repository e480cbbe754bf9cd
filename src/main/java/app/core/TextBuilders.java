package app.core;

/**
 * Builders of data-class labels: a label with its first two fields, and the closing steps.
 */
public final class TextBuilders {
    private TextBuilders() {
    }

    public static StringBuilder of(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder builderOf(String a, Object b, String c, Object d, String e) {
        return of(a, b, c, d, e);
    }

    public static StringBuilder start(String a, Object b, String c, Object d, String e) {
        return of(a, b, c, d, e);
    }

    public static String concat(StringBuilder builder, String a, Object b, String c, Object d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    public static String finishWithInt(int value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }
}
