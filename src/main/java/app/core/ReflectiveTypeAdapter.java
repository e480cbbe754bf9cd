/*
 * Abstract JSON adapter that reads and writes an object field by field through bindings in a
 * Snapshot: the name-keyed extras map drives reading and the ordered items list drives writing.
 * Subclasses supply createInstance, readField and finishInstance; read calls createInstance once,
 * readField for each bound name in the order the JSON gives them, then finishInstance after the
 * object closes. A JSON null reads as Java null, and a null object writes as JSON null.
 */
package app.core;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public abstract class ReflectiveTypeAdapter extends TypeAdapter {
    public final Snapshot fieldBindings;

    public ReflectiveTypeAdapter(Snapshot snapshot) {
        this.fieldBindings = snapshot;
    }

    public abstract Object createInstance();

    public abstract Object finishInstance(Object obj);

    @Override
    public final Object read(JsonReader2 jsonReader2) throws MalformedURLException, UnknownHostException, TransferException {
        // Consuming the null token leaves the reader positioned after it, and no instance is
        // created.
        if (jsonReader2.peek() == JsonToken2.NULL) {
            jsonReader2.nextNull();
            return null;
        }
        Object createInstance = createInstance();
        Map map = this.fieldBindings.extras;
        try {
            jsonReader2.beginObject();
            while (jsonReader2.hasNext()) {
                ReflectiveFieldBinding reflectiveFieldBinding = (ReflectiveFieldBinding) map.get(jsonReader2.nextName());
                // Names with no binding have their whole value skipped, nested content included:
                // with only "a" bound, {"a":1,"zz":[2]} reads a and ignores zz.
                if (reflectiveFieldBinding == null) {
                    jsonReader2.skipValue();
                } else {
                    readField(createInstance, jsonReader2, reflectiveFieldBinding);
                }
            }
        } catch (IllegalStateException e) {
            throw new JsonParseError(e);
        } catch (IllegalAccessException e2) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e2);
        }
        jsonReader2.endObject();
        return finishInstance(createInstance);
    }

    public abstract void readField(Object obj, JsonReader2 jsonReader2, ReflectiveFieldBinding reflectiveFieldBinding) throws IllegalAccessException, MalformedURLException, UnknownHostException, TransferException;

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        try {
            // Each binding writes its own part through writeValue, so JSON property order follows
            // the order of items.
            for (ReflectiveFieldBinding binding : (List<ReflectiveFieldBinding>) this.fieldBindings.items) {
                binding.writeValue(jsonWriter, obj);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
        jsonWriter.endObject();
    }
}
