/*
 * Abstract serializable reference that records an owner object, a class, a name, a signature and a
 * flag. Subclasses supply createReflection. The delegate field is transient, so Java serialization
 * skips it.
 */
package app.core;

import java.io.Serializable;

public abstract class TypeReference implements Reference, Serializable {
    public transient Reference delegate;
    public final Object type;
    public final Class value;
    public final String name;
    public final String signature;
    public final boolean packageOwned;

    public TypeReference(Object obj, Class cls, String str, String str2, boolean z) {
        this.type = obj;
        this.value = cls;
        this.name = str;
        this.signature = str2;
        this.packageOwned = z;
    }

    public final TypeProvider resolveAdapter() {
        Class cls = this.value;
        // With no class recorded, there is no provider to build and null is returned.
        if (cls == null) {
            return null;
        }
        // The flag chooses the provider: a set flag wraps the class in an OwnerReference,
        // otherwise ReflectionFactoryHolder.createClass builds it.
        if (this.packageOwned) {
            // Fails with NullPointerException if the shared factory has not been set.
            ReflectionFactoryHolder.factory.getClass();
            return new OwnerReference(cls);
        }
        return ReflectionFactoryHolder.createClass(cls);
    }

    public abstract Reference createReflection();
}
