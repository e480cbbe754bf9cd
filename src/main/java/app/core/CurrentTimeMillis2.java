/*
 * Singleton function object that returns the current wall-clock time in milliseconds, boxed as a
 * Long, on each call.
 */
package app.core;

public final class CurrentTimeMillis2 extends ReflectiveFunction implements ResultTask {
    /**
     * Arity 0 and the signature "()J" describe System.currentTimeMillis, which takes no arguments
     * and returns a long.
     */
    public static final CurrentTimeMillis2 INSTANCE = new CurrentTimeMillis2(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object call() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeMillis2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
