package app.core;

public final class ProviderModule implements Marker3 {
    public static final ExtractorState CONFIG;

    static {
        DispatchHolder dispatchHolder = ServerTokenFlags.flagConfig;
        CONFIG = new ExtractorState(dispatchHolder, 6);
    }
}
