/*
 * Represents an array type whose component may itself be generic, as a Serializable
 * GenericArrayType value.
 */
package app.core;

import java.util.Objects;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * Implements GenericArrayType interface.
 */
public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {

    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        // A null component fails at once. The stored component is the canonicalized form, so
        // equality and hashing work on canonical types.
        Objects.requireNonNull(componentType);
        this.componentType = AppUtils.canonicalizeType(componentType);
    }

    /**
     * Equal to any GenericArrayType that AppUtils.typesEqual matches, not only to instances of
     * this class.
     */
    public boolean equals(Object o) {
        return o instanceof GenericArrayType
            && AppUtils.typesEqual(this, (GenericArrayType) o);
    }

    public Type getGenericComponentType() {
        return componentType;
    }

    public int hashCode() {
        return componentType.hashCode();
    }

    public String toString() {
        return AppUtils.typeName(componentType) + "[]";
    }
}
