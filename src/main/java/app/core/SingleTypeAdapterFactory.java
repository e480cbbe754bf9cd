/*
 * Type adapter factory that returns its one adapter for exactly two classes and null for every
 * other type. The constructor takes the raw class, then the boxed class, then the adapter.
 */
package app.core;

import app.core.TypeToken;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final Class rawType;
    public final TypeAdapter adapter;
    public final Class boxedType;

    public SingleTypeAdapterFactory(Class cls, Class cls2, TypeAdapter adapter) {
        this.rawType = cls;
        this.boxedType = cls2;
        this.adapter = adapter;
    }

    @Override
    public final TypeAdapter create(Codec gson, TypeToken type) {
        Class cls = type.rawType;
        // Matching is by class identity, so subclasses never match; built with int.class and
        // Integer.class, requests for either get the adapter.
        if (cls == this.rawType || cls == this.boxedType) {
            return this.adapter;
        }
        return null;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.boxedType.getName() + "+" + this.rawType.getName() + ",adapter=" + this.adapter + "]";
    }
}
