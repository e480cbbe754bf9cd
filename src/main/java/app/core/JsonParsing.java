package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

/**
 * Turns JSON text into {@link JsonElement} trees and trees back into text.
 */
public final class JsonParsing {
    private JsonParsing() {
    }

    /**
     * Parses a whole document, leniently; text after the first value is an error.
     */
    public static JsonElement parse(String json) {
        JsonReader2 reader = new JsonReader2(new StringReader(json));
        JsonElement element = parse(reader);
        if (!(element instanceof EmptyInstance) && reader.peek() != JsonToken2.END_DOCUMENT) {
            throw new JsonParseError("Did not consume the entire document.");
        }
        return element;
    }

    /**
     * Reads the next value of the reader as a tree, leniently unless the reader was made strict.
     */
    public static JsonElement parse(JsonReader2 reader) {
        int strictness = reader.strictness;
        if (strictness == JsonReader2.LEGACY_STRICT) {
            reader.strictness = JsonReader2.LENIENT;
        }
        try {
            return read(reader);
        } catch (StackOverflowError | OutOfMemoryError e) {
            throw new JsonParseError("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.strictness = strictness;
        }
    }

    public static JsonElement readElement(JsonReader2 reader) {
        return parse(reader);
    }

    /**
     * Reads the next value of the reader as a tree; numbers keep their text. An empty document
     * gives the null element.
     */
    public static JsonElement read(JsonReader2 in) {
        try {
            in.peek();
        } catch (Exception e) {
            if (e instanceof EOFException) {
                return EmptyInstance.INSTANCE;
            }
            throw e;
        }
        return readValue(in);
    }

    private static JsonElement readValue(JsonReader2 in) {
        switch (in.peek()) {
            case STRING:
                return new JsonPrimitive(in.nextString());
            case NUMBER:
                return new JsonPrimitive(new NumberPolicy.LazyNumber(in.nextString()));
            case BOOLEAN:
                return new JsonPrimitive(in.nextBoolean());
            case NULL:
                in.nextNull();
                return EmptyInstance.INSTANCE;
            case BEGIN_ARRAY: {
                ValueList array = new ValueList();
                in.beginArray();
                while (in.hasNext()) {
                    array.add(readValue(in));
                }
                in.endArray();
                return array;
            }
            case BEGIN_OBJECT: {
                JsonObject object = new JsonObject();
                in.beginObject();
                while (in.hasNext()) {
                    object.add(in.nextName(), readValue(in));
                }
                in.endObject();
                return object;
            }
            default:
                throw new IllegalArgumentException("Unexpected token: " + in.peek());
        }
    }

    /**
     * Writes a tree; a null reference is written as JSON null.
     */
    public static void write(JsonElement element, JsonWriter out) throws IOException {
        if (element == null || element instanceof EmptyInstance) {
            out.nullValue();
        } else if (element instanceof JsonPrimitive) {
            JsonPrimitive primitive = (JsonPrimitive) element;
            if (primitive.isNumber()) {
                out.value(primitive.getAsNumber());
            } else if (primitive.isBoolean()) {
                out.value(primitive.getAsBoolean());
            } else {
                out.value(primitive.getAsString());
            }
        } else if (element instanceof ValueList) {
            out.beginArray();
            for (Object item : (ValueList) element) {
                write((JsonElement) item, out);
            }
            out.endArray();
        } else {
            out.beginObject();
            for (Object o : ((JsonObject) element).members.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                out.name((String) entry.getKey());
                write((JsonElement) entry.getValue(), out);
            }
            out.endObject();
        }
    }
}
