package app.core;

/**
 * Steps of a data class's hashCode and toString.
 */
public final class ObjectSupport {
    private ObjectSupport() {
    }

    /** One hash step: {@code (hash + value.hashCode()) * factor}. */
    public static int copy(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static StringBuilder appendFields(StringBuilder builder, Object a, String b, Object c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }
}
