package app.core;

public abstract class SharedRegistry {

    /**
     * Static initialisers run in textual order, so this is created before RegistryBootstrap is
     * touched.
     */
    public static final MeasurementFlag registry = new MeasurementFlag(3);

    static {
        // Reading the field makes sure RegistryBootstrap is initialised.
        int marker = RegistryBootstrap.marker;
    }
}
