/*
 * Property reference that acts as its own reflected callable. reflect() hands back the reference
 * itself. ensureReflection() either fails with an explanatory error or passes the check on to the
 * object that computeReflected supplies.
 */
package app.core;

public final class PropertyRef extends PropertyRefBase implements ReadableSource, Chooser {
    @Override
    public final ReflectedCallable reflect() {
        // Calling getClass() on the factory field forces a null check on it, so a null factory
        // fails here with NullPointerException before this is returned.
        ReflectionHelper.factory.getClass();
        return this;
    }

    public final void ensureReflection() {
        if (syntheticJavaProperty) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        }
        // If computeReflected gives back this same object, no separate reflected form exists, so
        // the method fails instead of recursing on itself forever.
        ReflectedCallable reflected = computeReflected();
        if (reflected == this) {
            throw new MissingReflectionError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
        }
        ((PropertyRef) (ReadableSource) reflected).ensureReflection();
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        ensureReflection();
        throw null;
    }

    public PropertyRef(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
