/*
 * JSON adapter that reads and writes UUIDs as their standard string form, with JSON null mapped to
 * and from a null UUID.
 */
package app.core;

import java.io.IOException;
import java.util.UUID;

import app.core.TypeAdapter;
import app.core.JsonWriter;

public class UuidTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 jsonReader2) {
        if (jsonReader2.peekToken() == JsonToken2.NULL) {
            jsonReader2.consumeNull();
            return null;
        }
        String readString = jsonReader2.readString();
        // A malformed string is rethrown as JsonParseError, with the bad value, the reader's
        // current path and the original exception as cause.
        try {
            return UUID.fromString(readString);
        } catch (IllegalArgumentException e) {
            StringBuilder m = new StringBuilder("Failed parsing '").append(readString).append("' as UUID; at path ");
            m.append(jsonReader2.currentPath());
            throw new JsonParseError(m.toString(), e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        UUID uuid = (UUID) obj;
        jsonWriter.value(uuid == null ? null : uuid.toString());
    }
}
