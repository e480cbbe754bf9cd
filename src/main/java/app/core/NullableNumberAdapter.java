/*
 * Maps JSON numbers to Double and back, letting JSON null pass through as null in both directions.
 */
package app.core;

import java.io.IOException;

public class NullableNumberAdapter extends TypeAdapter {
    @Override // app.core.TypeAdapter
    public final Object read(JsonReader2 r) {
        if (r.peek() == JsonToken2.NULL) {
            r.nextNull();
            return null;
        }
        // Integers come back as Double too.
        return Double.valueOf(r.nextDouble());
    }

    @Override // app.core.TypeAdapter
    public final void write(JsonWriter w, Object obj) throws IOException {
        Number value = (Number) obj;
        if (value == null) {
            w.nullValue();
        } else {
            w.value(value.doubleValue());
        }
    }
}
