package app.core;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Gives the adapter for lists, sets and other collections: a JSON array of the elements, each
 * written by the adapter of its runtime type.
 */
public final class CollectionAdapterFactory implements TypeAdapterFactory {
    private final ConstructorLookup constructors;

    public CollectionAdapterFactory(ConstructorLookup constructors) {
        this.constructors = constructors;
    }

    @Override
    public TypeAdapter create(Codec codec, TypeToken type) {
        if (!Collection.class.isAssignableFrom(type.rawType)) {
            return null;
        }
        Type elementType = TypeToken.typeArgument(type.type, Collection.class, 0);
        TypeAdapter elementAdapter = codec.getAdapter(new TypeToken(elementType));
        return new Adapter(new MapTypeAdapter(codec, elementAdapter, elementType), constructors.constructorFor(type, true));
    }

    private static final class Adapter extends TypeAdapter {
        private final TypeAdapter elementAdapter;
        private final ObjectConstructor constructor;

        Adapter(TypeAdapter elementAdapter, ObjectConstructor constructor) {
            this.elementAdapter = elementAdapter;
            this.constructor = constructor;
        }

        @Override
        public Object read(JsonReader2 in) throws java.net.MalformedURLException, java.net.UnknownHostException, TransferException {
            if (in.peek() == JsonToken2.NULL) {
                in.nextNull();
                return null;
            }
            Collection collection = (Collection) constructor.provide();
            in.beginArray();
            while (in.hasNext()) {
                collection.add(elementAdapter.read(in));
            }
            in.endArray();
            return collection;
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginArray();
            for (Object element : (Collection) value) {
                elementAdapter.write(out, element);
            }
            out.endArray();
        }
    }
}
