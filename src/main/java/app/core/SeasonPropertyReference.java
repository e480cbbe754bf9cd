package app.core;

public final class SeasonPropertyReference extends ReflectiveGetter {

    public static final SeasonPropertyReference INSTANCE =
            new SeasonPropertyReference(MediaEntry2.class, "season", "getSeason()I");

    @Override
    public final Object get(Object instance) {
        // Throws ClassCastException for anything that is not a MediaEntry2. The int result is
        // boxed.
        return ((MediaEntry2) instance).getSeason();
    }

    public SeasonPropertyReference(Class owner, String name, String signature) {
        super(owner, name, signature);
    }
}
