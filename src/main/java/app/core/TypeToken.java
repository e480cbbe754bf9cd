package app.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A Java type, generic ones included, with its raw class; the key of the adapter cache.
 */
public class TypeToken<T> {
    public final Type type;
    public final Class rawType;
    private final int hashCode;

    public TypeToken(Type type) {
        if (type == null) {
            throw new NullPointerException("type");
        }
        this.type = type;
        this.rawType = rawClass(type);
        this.hashCode = type.hashCode();
    }

    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<>(type);
    }

    public static TypeToken get(Type type) {
        return new TypeToken<>(type);
    }

    /**
     * The class that the type erases to: List for List&lt;String&gt;, Object for a type variable.
     */
    public static Class rawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Class component = rawClass(((GenericArrayType) type).getGenericComponentType());
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        throw new IllegalArgumentException("Unsupported type " + type);
    }

    @Override
    public final int hashCode() {
        return hashCode;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && type.equals(((TypeToken) o).type);
    }

    @Override
    public final String toString() {
        return type instanceof Class ? ((Class) type).getName() : type.toString();
    }

    /**
     * Type argument index of the class or interface supertype as context sees it: String for
     * ArrayList&lt;String&gt; and Collection. Object when the context leaves it open.
     */
    public static Type typeArgument(Type context, Class supertype, int index) {
        Type found = findSupertype(context, supertype);
        if (found instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) found).getActualTypeArguments()[index];
            if (argument instanceof WildcardType) {
                argument = ((WildcardType) argument).getUpperBounds()[0];
            }
            return argument instanceof TypeVariable ? Object.class : argument;
        }
        return Object.class;
    }

    private static Type findSupertype(Type context, Class supertype) {
        Class raw = rawClass(context);
        if (raw == supertype) {
            return context;
        }
        Map bindings = bindings(context);
        for (Type candidate : raw.getGenericInterfaces()) {
            Type found = findSupertype(substitute(candidate, bindings), supertype);
            if (found != null) {
                return found;
            }
        }
        Type superclass = raw.getGenericSuperclass();
        return superclass == null ? null : findSupertype(substitute(superclass, bindings), supertype);
    }

    /**
     * The declared type of a member of context's class or of one of its superclasses, with the
     * type variables that context fixes put in: List&lt;T&gt; becomes List&lt;Channel&gt; in
     * Page&lt;Channel&gt;.
     */
    public static Type resolve(Type context, Type declared) {
        Map bindings = new HashMap();
        Type current = context;
        while (current != null && current != Object.class) {
            Map own = bindings(current);
            for (Object key : own.keySet()) {
                bindings.put(key, substitute((Type) own.get(key), bindings));
            }
            Class raw = rawClass(current);
            current = raw.getGenericSuperclass();
        }
        return substitute(declared, bindings);
    }

    private static Map bindings(Type type) {
        Map result = new HashMap();
        if (type instanceof ParameterizedType) {
            TypeVariable[] variables = rawClass(type).getTypeParameters();
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            for (int i = 0; i < variables.length && i < arguments.length; i++) {
                result.put(variables[i], arguments[i]);
            }
        }
        return result;
    }

    private static Type substitute(Type type, Map bindings) {
        if (type instanceof TypeVariable) {
            Type bound = (Type) bindings.get(type);
            return bound != null ? bound : type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] arguments = parameterized.getActualTypeArguments().clone();
            boolean changed = false;
            for (int i = 0; i < arguments.length; i++) {
                Type resolved = substitute(arguments[i], bindings);
                changed |= resolved != arguments[i];
                arguments[i] = resolved;
            }
            return changed ? new Parameterized(parameterized.getOwnerType(), parameterized.getRawType(), arguments) : type;
        }
        if (type instanceof GenericArrayType) {
            Type component = substitute(((GenericArrayType) type).getGenericComponentType(), bindings);
            if (component instanceof Class) {
                return java.lang.reflect.Array.newInstance((Class) component, 0).getClass();
            }
            return component == ((GenericArrayType) type).getGenericComponentType() ? type : (GenericArrayType) () -> component;
        }
        if (type instanceof WildcardType) {
            WildcardType wildcard = (WildcardType) type;
            return wildcard.getLowerBounds().length == 0 ? substitute(wildcard.getUpperBounds()[0], bindings) : type;
        }
        return type;
    }

    /** A parameterized type made by {@link #resolve}; equal to the JDK's own for the same type. */
    private static final class Parameterized implements ParameterizedType {
        private final Type owner;
        private final Type raw;
        private final Type[] arguments;

        Parameterized(Type owner, Type raw, Type[] arguments) {
            this.owner = owner;
            this.raw = raw;
            this.arguments = arguments;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return arguments.clone();
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return owner;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType other = (ParameterizedType) o;
            return Objects.equals(owner, other.getOwnerType()) && Objects.equals(raw, other.getRawType())
                    && Arrays.equals(arguments, other.getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(arguments) ^ Objects.hashCode(owner) ^ Objects.hashCode(raw);
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(((Class) raw).getName()).append('<');
            for (int i = 0; i < arguments.length; i++) {
                text.append(i > 0 ? ", " : "").append(arguments[i].getTypeName());
            }
            return text.append('>').toString();
        }
    }
}
