/*
 * Property reference on DeviceIdentityStore whose apply and get never return a value; apply first
 * runs checks that raise explanatory errors when reflection is unavailable.
 */
package app.core;

public final class SyntheticPropertyReference extends ReflectiveProperty implements KeyedGetter, ReadableSource {
    public SyntheticPropertyReference(String name, String signature) {
        super(EmptyValue.INSTANCE, DeviceIdentityStore.class, name, signature, 0);
    }

    @Override
    public final Object apply(Object rawValue) {
        verifyReflectionAvailable();
        // Reached only if the check passes; throw null raises a NullPointerException.
        throw null;
    }

    @Override
    public final ReflectedCallable computeReflected() {
        ReflectionFactoryHolder.factory.getClass();
        return this;
    }

    /**
     * Throws for synthetic Java properties, or when the reflected object is this reference itself,
     * otherwise repeats the check on the reflected object.
     */
    public final void verifyReflectionAvailable() {
        if (syntheticJavaProperty) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        }

        ReflectedCallable n = getReflected();
        if (n == this) {
            throw new AppError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
        }
        ((SyntheticPropertyReference) (ReadableSource) n).verifyReflectionAvailable();
    }

    @Override
    public final Object get(Object receiver) {
        throw null;
    }
}
