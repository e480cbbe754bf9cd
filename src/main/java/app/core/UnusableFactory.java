package app.core;

/// Placeholder factory that must never be asked to create an adapter.
public class UnusableFactory implements TypeAdapterFactory {
    private UnusableFactory() {}

    @Override
    public final TypeAdapter create(Codec codec, TypeToken typeToken) {
        throw new AssertionError("Factory should not be used");
    }

    /**
     * The int argument is ignored; it only selects a public constructor.
     */
    public UnusableFactory(int i) {
        this();
    }
}
