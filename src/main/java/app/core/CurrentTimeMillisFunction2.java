/*
 * Wraps a reflective reference to System.currentTimeMillis as a ResultTask whose call returns the
 * current wall-clock time in milliseconds as a Long. CURRENT_TIME_MILLIS is the shared instance.
 */
package app.core;

public final class CurrentTimeMillisFunction2 extends ReflectiveFunction implements ResultTask {
    public static final CurrentTimeMillisFunction2 CURRENT_TIME_MILLIS = new CurrentTimeMillisFunction2(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisFunction2(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object call() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
