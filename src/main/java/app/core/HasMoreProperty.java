/*
 * Reflective property getter for RecordingsPage.hasMore. get casts its argument and reads the
 * field directly, and HAS_MORE is the shared instance.
 */
package app.core;

public final class HasMoreProperty extends ReflectiveGetter {

    public static final HasMoreProperty HAS_MORE = new HasMoreProperty(RecordingsPage.class, "hasMore", "getHasMore()Z");

    @Override
    public final Object get(Object obj) {
        return ((RecordingsPage) obj).hasMore;
    }

    public HasMoreProperty(Class clazz, String name, String signature) {
        super(clazz, name, signature);
    }
}
