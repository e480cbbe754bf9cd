/*
 * A single shared function object describing System.currentTimeMillis by name and signature;
 * call() returns the current wall-clock time in milliseconds, boxed as a Long.
 */
package app.core;

public final class CurrentTimeMillisFunction3 extends ReflectiveFunction implements ResultTask {
    public static final CurrentTimeMillisFunction3 INSTANCE = new CurrentTimeMillisFunction3(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override // app.core.ResultTask
    public final Object call() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeMillisFunction3(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
