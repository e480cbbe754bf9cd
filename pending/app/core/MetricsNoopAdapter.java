/*
 * Singleton whose cast always throws; the static block builds the "clientMetrics" field key when
 * the class loads.
 */
package app.core;

public final class MetricsNoopAdapter implements CacheMarker {

    public static final MetricsNoopAdapter INSTANCE = new MetricsNoopAdapter();

    static {
        FieldKey.of("clientMetrics");
    }

    // Always rejects the value.
    @Override
    public void cast(Object data, Object encoderContext) {
        // With null data this throws NullPointerException before the ClassCastException.
        data.getClass();
        throw new ClassCastException();
    }
}
