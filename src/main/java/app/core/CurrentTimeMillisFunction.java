/*
 * A singleton zero-argument task whose call returns System.currentTimeMillis boxed as a Long, with
 * reflection metadata naming that method.
 */
package app.core;

public final class CurrentTimeMillisFunction extends ReflectiveFunction implements ResultTask {
    public static final CurrentTimeMillisFunction INSTANCE = new CurrentTimeMillisFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object call() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeMillisFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
