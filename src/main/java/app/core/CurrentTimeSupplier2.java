/*
 * Callable task that returns the current wall-clock time in milliseconds as a boxed Long,
 * described reflectively as System.currentTimeMillis with no arguments.
 */
package app.core;

public final class CurrentTimeSupplier2 extends ReflectiveFunction implements ResultTask {

    public static final CurrentTimeSupplier2 CURRENT_TIME;

    @Override
    public final Object call() {
        return System.currentTimeMillis();
    }

    static {
        CURRENT_TIME =
                new CurrentTimeSupplier2(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    public CurrentTimeSupplier2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
