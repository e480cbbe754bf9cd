/*
 * Property reference for a Programme's end time: get casts its argument to Programme and returns
 * getEndMillis, boxed, and INSTANCE is the shared reference.
 */
package app.core;

public final class EndMillisProperty2 extends ReflectiveGetter {
    public static final EndMillisProperty2 INSTANCE = new EndMillisProperty2(Programme.class, "endMillis", "getEndMillis()J");

    @Override
    public final Object get(Object obj) {
        return ((Programme) obj).getEndMillis();
    }

    public EndMillisProperty2(Class owner, String name, String signature) {
        super(owner, name, signature);
    }
}
