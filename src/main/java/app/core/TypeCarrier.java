package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of an empty subclass that names a generic type as its argument, so that the full type
 * survives erasure and can be handed to the JSON codec.
 */
public abstract class TypeCarrier<T> {
    public final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
}
