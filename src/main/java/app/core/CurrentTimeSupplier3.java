/*
 * Wraps System.currentTimeMillis as a zero-argument ResultTask. The shared INSTANCE records the
 * method's owner, name and JVM signature, and call returns the current wall-clock milliseconds
 * boxed as a Long.
 */
package app.core;

public final class CurrentTimeSupplier3 extends ReflectiveFunction implements ResultTask {
    public static final CurrentTimeSupplier3 INSTANCE = new CurrentTimeSupplier3(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object call() {
        return System.currentTimeMillis();
    }

    public CurrentTimeSupplier3(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
