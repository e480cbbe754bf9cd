package app.core;

import java.io.IOException;

/**
 * Converts between a StringBuffer and a JSON string. A JSON null reads as null, and a null value
 * writes as a JSON null.
 */
public class StringBufferAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 reader) {
        if (reader.peek() == JsonToken2.NULL) {
            // The null token must be consumed so the reader moves on to the next value.
            reader.nextNull();
            return null;
        }
        return new StringBuffer(reader.nextString());
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        StringBuffer stringBuffer = (StringBuffer) value;
        writer.value(stringBuffer == null ? null : stringBuffer.toString());
    }
}
