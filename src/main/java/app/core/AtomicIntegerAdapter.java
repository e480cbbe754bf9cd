/*
 * Maps AtomicInteger to and from a JSON number: read wraps the reader's next int, and write emits
 * the current value.
 */
package app.core;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 jsonReader2) {
        try {
            return new AtomicInteger(jsonReader2.nextInt());
        } catch (NumberFormatException e) {
            throw new JsonParseError(e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        jsonWriter.value(((AtomicInteger) obj).get());
    }
}
