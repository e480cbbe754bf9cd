/*
 * Property accessor for a ChannelHit's name; the singleton NAME returns the name field of whatever
 * ChannelHit it is given.
 */
package app.core;

public final class NameProperty extends ReflectiveGetter {

    public static final NameProperty NAME = new NameProperty(ChannelHit.class, "name",
            "getName()Ljava/lang/String;");

    public NameProperty(Class<?> cls, String str, String str2) {
        super(cls, str, str2);
    }

    @Override
    public final Object get(Object obj) {
        return ((ChannelHit) obj).name;
    }
}
