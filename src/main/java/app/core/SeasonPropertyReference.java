package app.core;

public final class SeasonPropertyReference extends ReflectiveGetter {

    public static final SeasonPropertyReference INSTANCE =
            new SeasonPropertyReference(CatalogItem.class, "season", "getSeason()I");

    @Override
    public final Object get(Object instance) {
        // Throws ClassCastException for anything that is not a CatalogItem. The int result is
        // boxed.
        return ((CatalogItem) instance).getSeason();
    }

    public SeasonPropertyReference(Class owner, String name, String signature) {
        super(owner, name, signature);
    }
}
