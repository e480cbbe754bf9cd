package app.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the adapter that a class names with {@link AdapterAnnotation}: either an adapter or a
 * factory of adapters, made once per class. {@link #adapterCache} remembers the factory made for
 * each class, so that a factory can ask the codec for the adapter that comes after its own.
 */
public final class AdapterRegistry implements TypeAdapterFactory {
    /** Stands for "no factory to skip" in {@link Codec#getDelegateAdapter}. */
    public static final TypeAdapterFactory NONE = new TypeAdapterFactory() {
        @Override
        public TypeAdapter create(Codec codec, TypeToken type) {
            throw new AssertionError("Factory should not be used");
        }
    };

    public final ConstructorLookup constructors;
    public final ConcurrentHashMap adapterCache = new ConcurrentHashMap();

    public AdapterRegistry(ConstructorLookup constructors) {
        this.constructors = constructors;
    }

    @Override
    public TypeAdapter create(Codec codec, TypeToken type) {
        Class rawType = type.rawType;
        AdapterAnnotation annotation = (AdapterAnnotation) rawType.getAnnotation(AdapterAnnotation.class);
        if (annotation == null) {
            return null;
        }
        Object instance = constructors.constructorFor(new TypeToken(annotation.value()), true).provide();
        if (instance instanceof TypeAdapter) {
            return (TypeAdapter) instance;
        }
        if (instance instanceof TypeAdapterFactory) {
            TypeAdapterFactory factory = (TypeAdapterFactory) instance;
            Object previous = adapterCache.putIfAbsent(rawType, factory);
            if (previous != null) {
                factory = (TypeAdapterFactory) previous;
            }
            return factory.create(codec, type);
        }
        throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName()
                + " as a @AdapterAnnotation for " + type + ". It must be a TypeAdapter or a TypeAdapterFactory.");
    }
}
