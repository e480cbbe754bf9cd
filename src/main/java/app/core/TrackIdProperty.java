/*
 * Property accessor for Programme's id: get casts its argument to Programme and returns getId(),
 * and idProperty is the one shared instance.
 */
package app.core;

public final class TrackIdProperty extends ReflectiveGetter {
    public static final TrackIdProperty idProperty = new TrackIdProperty(Programme.class, "id", "getId()Ljava/lang/String;");

    public TrackIdProperty(Class cls, String str, String str2) {
        super(cls, str, str2);
    }

    @Override
    public final Object get(Object obj) {
        return ((Programme) obj).getId();
    }
}
