package app.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * Builds adapters only for array types, both plain Class arrays and GenericArrayType, and returns
 * null for anything else. The element adapter comes from the same codec.
 */
public class ArrayTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Codec encoder, TypeToken typeToken) {
        Type type = typeToken.type;
        boolean isGenericArray = type instanceof GenericArrayType;
        if (!isGenericArray && (!(type instanceof Class) || !((Class) type).isArray())) {
            return null;
        }
        Type componentType;
        if (isGenericArray) {
            componentType = ((GenericArrayType) type).getGenericComponentType();
        } else {
            componentType = ((Class) type).getComponentType();
        }
        TypeAdapter componentAdapter = encoder.getAdapter(new TypeToken<>(componentType));
        // For List<String>[] the component type is List<String> and the raw class passed on is
        // List.
        return new ArrayTypeAdapter(encoder, componentAdapter, TypeToken.rawClass(componentType));
    }
}
