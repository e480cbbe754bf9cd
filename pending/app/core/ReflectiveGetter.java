package app.core;

/**
 * Getter that converts an object by reading this reflected property from it.
 */
public abstract class ReflectiveGetter
extends ReflectiveProperty implements KeyedGetter {
    public ReflectiveGetter(Class<?> owner, String name, String signature) {
        super(EmptyValue.INSTANCE, owner, name, signature, 0);
    }
    @Override
    public final Object convert(Object object) {
        return this.get(object);
    }
    @Override
    public final ReflectedCallable getReference() {
        ReflectionHolder.factory.getClass();
        // The getter itself serves as its reference.
        return this;
    }
}
