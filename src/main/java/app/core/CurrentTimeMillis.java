/*
 * Wraps System.currentTimeMillis as a shared task whose call() returns the current wall-clock time
 * in milliseconds, boxed as a Long.
 */
package app.core;

public final class CurrentTimeMillis extends ReflectiveFunction implements ResultTask {
    public static final CurrentTimeMillis CURRENT_TIME_MILLIS = new CurrentTimeMillis(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object call() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeMillis(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
