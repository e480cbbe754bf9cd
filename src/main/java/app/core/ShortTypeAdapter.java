/*
 * Reads and writes Short values as JSON numbers, mapping a JSON null to a Java null in both
 * directions.
 */
package app.core;

import java.io.IOException;

import app.core.TypeAdapter;
import app.core.JsonWriter;

public class ShortTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 reader) {
        if (reader.peek() == JsonToken2.NULL) {
            reader.nextNull();
            return null;
        }
        int value;
        try {
            value = reader.nextInt();
        } catch (NumberFormatException e) {
            // A token that is not an integer surfaces as a JsonParseError wrapping the
            // NumberFormatException.
            throw new JsonParseError(e);
        }
        // values up to 65535 are accepted as well
        if (value > 65535 || value < -32768) {
            throw new JsonParseError("Lossy conversion from " + value + " to short; at path " + reader.getPath());
        }
        // The cast wraps the upper range, so 65535 reads as -1 and 32768 as -32768.
        return Short.valueOf((short) value);
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            writer.nullValue();
        } else {
            // shortValue narrows with no range check, so an Integer 70000 is written as 4464.
            writer.value(number.shortValue());
        }
    }
}
