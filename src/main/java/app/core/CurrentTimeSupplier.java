/*
 * Shared ResultTask that returns System.currentTimeMillis() as a boxed Long on each call; the
 * superclass arguments describe it as a reference to that zero-argument static method.
 */
package app.core;

public final class CurrentTimeSupplier extends kotlin.jvm.internal.FunctionReferenceImpl implements ResultTask {
    public static final CurrentTimeSupplier CURRENT_TIME;

    static {
        CURRENT_TIME = new CurrentTimeSupplier(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    public CurrentTimeSupplier(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
	public final Object call() {
        return System.currentTimeMillis();
    }
}
