/*
 * JSON adapter that maps a JSON null to a null Integer and any other value to an int, in both
 * directions.
 */
package app.core;

import java.io.IOException;

public class NullableIntAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 reader) {
        if (reader.peek() != JsonToken2.NULL) {
            try {
                return Integer.valueOf(reader.nextInt());
            } catch (NumberFormatException e) {
                // A NumberFormatException from nextInt surfaces as JsonParseError.
                throw new JsonParseError(e);
            }
        }
        reader.nextNull();
        return null;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Number number = (Number) value;
        if (number == null) {
            writer.nullValue();
            return;
        }
        // Any Number is written through intValue, so 3.9 becomes 3.
        writer.value(number.intValue());
    }
}
