package app.core;

import java.io.IOException;
import java.util.UUID;

import app.core.vC0;
import app.core.vN;

public class UuidTypeAdapter extends vC0 {
    @Override
    public final Object b(JsonReader2 jsonReader2) {
        // A JSON null becomes a null UUID instead of a parse error.
        if (jsonReader2.peekToken() == JsonToken2.NULL) {
            jsonReader2.consumeNull();
            return null;
        }
        String readString = jsonReader2.readString();
        try {
            return UUID.fromString(readString);
        } catch (IllegalArgumentException e) {
            StringBuilder m = NetworkUtils.m("Failed parsing '", readString, "' as UUID; at path ");
            m.append(jsonReader2.currentPath());
            throw new JsonParseError(m.toString(), e);
        }
    }

    @Override
    public final void c(vN jsonWriter, Object obj) throws IOException {
        UUID uuid = (UUID) obj;
        // A null UUID is written as a JSON null.
        jsonWriter.y(uuid == null ? null : uuid.toString());
    }
}
