/*
 * Reads any JSON value into plain Java objects: arrays become ArrayList, objects become
 * JsonMemberMap, and scalars go through readPrimitive. Nesting is tracked with an explicit deque
 * rather than recursion, so deep input does not grow the call stack. Numbers are read by the
 * configured NumberPolicy. write looks up the adapter for the value's runtime class and hands off
 * to it. DOUBLE_FACTORY is a ready-made factory tied to NumberPolicy.DOUBLE.
 */
package app.core;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.TypeToken;
import o.ExactTypeAdapterFactory;
import app.core.NumberPolicy;
import app.core.TypeAdapter;
import app.core.JsonWriter;

public final class ObjectTypeAdapter extends TypeAdapter {
    public static final ExactTypeAdapterFactory DOUBLE_FACTORY = new ExactTypeAdapterFactory(1, NumberPolicy.DOUBLE);
    public final Codec gson;
    public final NumberPolicy toNumberPolicy;

    public ObjectTypeAdapter(Codec codec, NumberPolicy toNumberPolicy) {
        this.gson = codec;
        this.toNumberPolicy = toNumberPolicy;
    }

    @Override
    public final Object read(JsonReader2 jsonReader2) throws TransferException {
        Object putVar;
        JsonToken2 jsonToken2Peek = jsonReader2.peek();
        int iOrdinal = jsonToken2Peek.ordinal();
        // Ordinal 0 is opened with beginArray and ordinal 2 with beginObject; any other token is a
        // scalar that is returned directly.
        if (iOrdinal != 0) {
            if (iOrdinal != 2) {
                putVar = null;
            } else {
                jsonReader2.beginObject();
                putVar = new JsonMemberMap(true);
            }
        } else {
            jsonReader2.beginArray();
            putVar = new ArrayList();
        }
        if (putVar == null) {
            return readPrimitive(jsonReader2, jsonToken2Peek);
        }
        // containers still open above the current one
        ArrayDeque arrayDeque = new ArrayDeque();
        while (true) {
            if (jsonReader2.hasNext()) {
                // Inside a map the member name is read before its value; inside a list there is no
                // name.
                String strNextName = putVar instanceof Map ? jsonReader2.nextName() : null;
                JsonToken2 jsonToken2Peek2 = jsonReader2.peek();
                int iOrdinal2 = jsonToken2Peek2.ordinal();
                Object obj = null;
                if (iOrdinal2 == 0) {
                    jsonReader2.beginArray();
                    obj = new ArrayList();
                } else if (iOrdinal2 == 2) {
                    jsonReader2.beginObject();
                    obj = new JsonMemberMap(true);
                }
                boolean z = obj != null;
                if (obj == null) {
                    obj = readPrimitive(jsonReader2, jsonToken2Peek2);
                }
                // Each value is attached to its parent before any descent, so the tree is complete
                // as soon as the outermost container closes.
                if (putVar instanceof List) {
                    ((List) putVar).add(obj);
                } else {
                    ((Map) putVar).put(strNextName, obj);
                }
                // For a nested container the current parent is pushed and the child becomes the
                // one being filled. For example, [1,[2]] pushes the outer list, fills [2], and
                // then pops back to the outer list.
                if (z) {
                    arrayDeque.addLast(putVar);
                    putVar = obj;
                }
            } else {
                // When no elements remain, the current container is closed. An empty deque means
                // it was the top-level value, so it is returned.
                if (putVar instanceof List) {
                    jsonReader2.endArray();
                } else {
                    jsonReader2.endObject();
                }
                if (arrayDeque.isEmpty()) {
                    return putVar;
                }
                putVar = arrayDeque.removeLast();
            }
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        Class<?> cls = obj.getClass();
        Codec codec = this.gson;
        codec.getClass();
        // Looks up an adapter for the runtime class, so a value declared as Object is written with
        // its real type's adapter; for example, a String is written as a JSON string.
        TypeAdapter adapter = codec.getAdapter(new TypeToken<>(cls));
        // If the lookup yields this kind of adapter again, for a plain Object, an empty {} is
        // written instead of calling back into write.
        if (!(adapter instanceof ObjectTypeAdapter)) {
            adapter.write(jsonWriter, obj);
        } else {
            jsonWriter.beginObject();
            jsonWriter.endObject();
        }
    }

    /**
     * Ordinal 5 reads a string, 6 goes through toNumberPolicy, 7 a boolean and 8 a null; every
     * other token throws IllegalStateException.
     */
    public final Serializable readPrimitive(JsonReader2 jsonReader2, JsonToken2 jsonToken2)
            throws TransferException {
        int iOrdinal = jsonToken2.ordinal();
        if (iOrdinal != 5) {
            if (iOrdinal != 6) {
                if (iOrdinal == 7) {
                    return jsonReader2.nextBoolean();
                }
                if (iOrdinal == 8) {
                    jsonReader2.nextNull();
                    return null;
                }
                throw new IllegalStateException("Unexpected token: " + jsonToken2);
            }
            return this.toNumberPolicy.readNumber(jsonReader2);
        }
        return jsonReader2.nextString();
    }
}
