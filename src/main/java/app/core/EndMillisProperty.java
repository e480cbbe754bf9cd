/*
 * Property accessor whose get casts the receiver to Programme and returns its boxed end time. The
 * descriptor names a no-argument method returning long.
 */
package app.core;

public final class EndMillisProperty extends ReflectiveGetter {

    public static final EndMillisProperty END_MILLIS = new EndMillisProperty(Programme.class, "endMillis", "getEndMillis()J");

    @Override
    public final Object get(Object receiver) {
        return ((Programme) receiver).getEndMillis();
    }

    public EndMillisProperty(Class cls, String str, String str2) {
        super(cls, str, str2);
    }
}
