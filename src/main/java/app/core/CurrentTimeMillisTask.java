/*
 * Callable wrapper around System.currentTimeMillis. The one shared instance gives
 * ReflectiveFunction arity 0, the owner class, the method name and the JVM signature, and call
 * returns the current time boxed as a Long.
 */
package app.core;

public final class CurrentTimeMillisTask
extends ReflectiveFunction
implements ResultTask {
    public static final CurrentTimeMillisTask CURRENT_TIME_MILLIS;

    static {
        CURRENT_TIME_MILLIS = new CurrentTimeMillisTask(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    public CurrentTimeMillisTask(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object call() {
        return System.currentTimeMillis();
    }
}
