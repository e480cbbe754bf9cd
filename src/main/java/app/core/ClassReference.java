/*
 * Wraps a Java Class as a TypeProvider. Two references are equal exactly when they wrap equal
 * Class objects, and the hash is the Class hash, so equal references hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements TypeProvider {
    public final Class jClass;

    public ClassReference(Class jClass) {
        // A null class is rejected here, so getType, hashCode and toString can use jClass without
        // null checks.
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class getType() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClassReference) && Intrinsics.areEqual(this.jClass, ((ClassReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        // Example: wrapping String.class gives "class java.lang.String (Kotlin reflection is not
        // available)".
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
