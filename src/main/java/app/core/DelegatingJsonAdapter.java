/*
 * Stands in for a type adapter whose real delegate is assigned later, which lets a cyclic adapter
 * graph be built. write, read and getDelegate forward to the delegate once it is set and throw
 * IllegalStateException while it is still null.
 */
package app.core;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class DelegatingJsonAdapter extends ForwardingBase {
    /**
     * Null until assigned from outside; every call before that throws, so the delegate must be set
     * before any reading or writing.
     */
    public TypeAdapter delegate = null;

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        TypeAdapter typeAdapter = delegate;
        if (typeAdapter != null) {
            typeAdapter.write(jsonWriter, obj);
        } else {
            throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        }
    }

    @Override
    public final TypeAdapter getDelegate() {
        TypeAdapter typeAdapter = delegate;
        if (typeAdapter != null) {
            return typeAdapter;
        }
        throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }

    @Override
    public final Object read(JsonReader2 jsonReader) throws MalformedURLException, UnknownHostException, TransferException {
        TypeAdapter typeAdapter = delegate;
        if (typeAdapter != null) {
            return typeAdapter.read(jsonReader);
        }
        throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }
}
