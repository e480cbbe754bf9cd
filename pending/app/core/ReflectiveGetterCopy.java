package app.core;

/**
 * Kotlin runtime's property-reference lookup (PropertyReference1.computeReflected) that stood in ReflectiveGetter, moved
 * out unchanged; ReflectiveGetter now extends the real kotlin.jvm.internal.PropertyReference1. A copy of the library's
 * code that stays out of the build with the other library copies.
 */
public final class ReflectiveGetterCopy {
    @Override
    public final ReflectedCallable getReference() {
        ReflectionHolder.factory.getClass();
        // The getter itself serves as its reference.
        return this;
    }
}
