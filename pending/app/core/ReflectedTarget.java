/*
 * Bound property reference whose call returns the simple class name of the bound receiver.
 */
package app.core;

public final class ReflectedTarget extends BoundPropertyReference implements ResultTask {
    @Override // app.core.ResultTask
    public final Object call() {
        return this.boundReceiver.getClass().getSimpleName();
    }

    @Override
    public final ReflectedCallable self() {
        // getClass throws NullPointerException if the factory is null; otherwise self returns this
        // unchanged.
        ReflectionFactoryHolder.factory.getClass();
        return this;
    }

    public ReflectedTarget(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
