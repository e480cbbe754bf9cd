package app.core;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Properties;

/**
 * Gives the adapter for maps: a JSON object whose member names are the keys as text (an array of
 * [key, value] pairs is read too).
 */
public final class MapAdapterFactory implements TypeAdapterFactory {
    private final ConstructorLookup constructors;

    public MapAdapterFactory(ConstructorLookup constructors) {
        this.constructors = constructors;
    }

    @Override
    public TypeAdapter create(Codec codec, TypeToken type) {
        if (!Map.class.isAssignableFrom(type.rawType)) {
            return null;
        }
        Type keyType;
        Type valueType;
        if (type.type == Properties.class) {
            keyType = String.class;
            valueType = String.class;
        } else {
            keyType = TypeToken.typeArgument(type.type, Map.class, 0);
            valueType = TypeToken.typeArgument(type.type, Map.class, 1);
        }
        TypeAdapter keyAdapter = codec.getAdapter(new TypeToken(keyType));
        TypeAdapter valueAdapter = codec.getAdapter(new TypeToken(valueType));
        return new MapTypeAdapter(this, new MapTypeAdapter(codec, keyAdapter, keyType),
                new MapTypeAdapter(codec, valueAdapter, valueType), constructors.constructorFor(type, true));
    }
}
