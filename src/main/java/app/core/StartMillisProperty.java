/*
 * A property reference to Programme.startMillis. START_MILLIS carries the owner class, the
 * property name and the JVM signature, and get boxes the receiver's getStartMillis value as a
 * Long.
 */
package app.core;

public final class StartMillisProperty extends ReflectiveGetter {
    public static final StartMillisProperty START_MILLIS = new StartMillisProperty(Programme.class, "startMillis", "getStartMillis()J");

    public StartMillisProperty(Class owner, String name, String signature) {
        super(owner, name, signature);
    }

    @Override
    public final Object get(Object receiver) {
        return Long.valueOf(((Programme) receiver).getStartMillis());
    }
}
