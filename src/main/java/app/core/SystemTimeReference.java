/*
 * Singleton function reference to System.currentTimeMillis, usable wherever a ResultTask clock is
 * expected; each call returns the current wall-clock time in milliseconds as a boxed Long.
 */
package app.core;

public final class SystemTimeReference extends ReflectiveFunction implements ResultTask {
    public static final SystemTimeReference INSTANCE = new SystemTimeReference(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public SystemTimeReference(int arity, Class owner, String name, String desc, int flags) {
        super(arity, owner, name, desc, flags);
    }

    @Override
    public final Object call() {
        return System.currentTimeMillis();
    }
}
