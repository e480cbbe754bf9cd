package app.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Finds how the codec makes a new instance of a type: its no-argument constructor, a standard
 * implementation of a collection or map interface, or, as a last resort, an instance allocated
 * without running any constructor (as Kotlin data classes need).
 */
public final class ConstructorLookup {
    private final boolean useUnsafe;

    public ConstructorLookup(boolean useUnsafe) {
        this.useUnsafe = useUnsafe;
    }

    public ObjectConstructor constructorFor(TypeToken typeToken, boolean allowUnsafe) {
        Type type = typeToken.type;
        Class rawType = typeToken.rawType;
        if (Modifier.isAbstract(rawType.getModifiers()) || rawType.isInterface()) {
            ObjectConstructor standard = standardImplementation(type, rawType);
            if (standard != null) {
                return standard;
            }
            String problem = rawType.isInterface() ? "interface" : "abstract class";
            return () -> {
                throw new JsonParseError("Unable to create instance of " + rawType + "; it is an " + problem
                        + ". Register an InstanceCreator or a TypeAdapter for this type.");
            };
        }
        try {
            Constructor constructor = rawType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return () -> {
                try {
                    return constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    throw new RuntimeException("Failed to invoke " + ReflectionUtils.describe(constructor, false) + " with no args", cause);
                }
            };
        } catch (NoSuchMethodException | RuntimeException noUsableConstructor) {
            // falls through to a standard implementation or an allocation
        }
        ObjectConstructor standard = standardImplementation(type, rawType);
        if (standard != null) {
            return standard;
        }
        if (!useUnsafe || !allowUnsafe) {
            return () -> {
                throw new JsonParseError("Unable to create instance of " + rawType
                        + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.");
            };
        }
        return () -> {
            try {
                return unsafeAllocator().invoke(unsafe, rawType);
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new RuntimeException("Unable to create instance of " + rawType
                        + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
            }
        };
    }

    private static Object unsafe;
    private static java.lang.reflect.Method allocateInstance;

    private static synchronized java.lang.reflect.Method unsafeAllocator() throws ReflectiveOperationException {
        if (allocateInstance == null) {
            Class unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            unsafe = field.get(null);
            allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
        }
        return allocateInstance;
    }

    private static ObjectConstructor standardImplementation(Type type, Class rawType) {
        if (Collection.class.isAssignableFrom(rawType)) {
            if (EnumSet.class.isAssignableFrom(rawType)) {
                Type element = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
                if (!(element instanceof Class)) {
                    throw new JsonParseError("Invalid EnumSet type: " + type);
                }
                return () -> EnumSet.noneOf((Class) element);
            }
            if (rawType.isAssignableFrom(ArrayList.class)) {
                return ArrayList::new;
            }
            if (rawType.isAssignableFrom(LinkedHashSet.class)) {
                return LinkedHashSet::new;
            }
            if (rawType.isAssignableFrom(TreeSet.class)) {
                return TreeSet::new;
            }
            if (rawType.isAssignableFrom(ArrayDeque.class)) {
                return ArrayDeque::new;
            }
            return null;
        }
        if (Map.class.isAssignableFrom(rawType)) {
            if (EnumMap.class.isAssignableFrom(rawType)) {
                Type key = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
                if (!(key instanceof Class)) {
                    throw new JsonParseError("Invalid EnumMap type: " + type);
                }
                return () -> new EnumMap((Class) key);
            }
            if (rawType.isAssignableFrom(LinkedHashMap.class)) {
                return LinkedHashMap::new;
            }
            if (rawType.isAssignableFrom(TreeMap.class)) {
                return TreeMap::new;
            }
            if (rawType.isAssignableFrom(ConcurrentHashMap.class)) {
                return ConcurrentHashMap::new;
            }
            if (rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
                return ConcurrentSkipListMap::new;
            }
            return null;
        }
        return null;
    }
}
