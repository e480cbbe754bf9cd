/*
 * Converts between JSON arrays and Java arrays of one component class. Reading collects each
 * element through the wrapped value adapter. Writing sends each element through the MapTypeAdapter
 * wrapper.
 */
package app.core;

import java.io.IOException;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends TypeAdapter {
    public static final ArrayTypeAdapterFactory FACTORY = new ArrayTypeAdapterFactory();
    public final Class componentType;
    public final MapTypeAdapter adapter;

    public ArrayTypeAdapter(Codec jsonEncoder, TypeAdapter adapter, Class cls) {
        this.adapter = new MapTypeAdapter(jsonEncoder, adapter, cls);
        this.componentType = cls;
    }

    @Override
    public final Object read(JsonReader2 jsonReader) throws MalformedURLException, UnknownHostException, TransferException {
        // A JSON null is consumed and yields null, not an empty array.
        if (jsonReader.peek() == JsonToken2.NULL) {
            jsonReader.readNull();
            return null;
        }
        // Elements are gathered in a list first, because the array length is only known once the
        // closing bracket is reached.
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            arrayList.add(this.adapter.valueAdapter.read(jsonReader));
        }
        jsonReader.endArray();
        int size = arrayList.size();
        Class cls = this.componentType;
        // Object component types can use toArray with a typed array. Primitive ones need Array.set
        // for each element, which unboxes it; for example, three Integers read for int become an
        // int[3].
        if (!cls.isPrimitive()) {
            return arrayList.toArray((Object[]) Array.newInstance(cls, size));
        }
        Object newInstance = Array.newInstance(cls, size);
        for (int i = 0; i < size; i++) {
            Array.set(newInstance, i, arrayList.get(i));
        }
        return newInstance;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null array is written as JSON null.
        if (obj == null) {
            jsonWriter.writeNull();
            return;
        }
        jsonWriter.beginArray();
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            this.adapter.write(jsonWriter, Array.get(obj, i));
        }
        jsonWriter.endArray();
    }
}
