/*
 * Reads a Programme's start time through a reflective property getter; get boxes getStartMillis()
 * as a Long. Non-Programme arguments fail the cast.
 */
package app.core;

public final class StartMillisProperty2 extends ReflectiveGetter {
    public static final StartMillisProperty2 START_MILLIS = new StartMillisProperty2(Programme.class, "startMillis", "getStartMillis()J");

    public StartMillisProperty2(Class cls, String str, String str2) {
        super(cls, str, str2);
    }

    @Override
    public final Object get(Object obj) {
        return Long.valueOf(((Programme) obj).getStartMillis());
    }
}
