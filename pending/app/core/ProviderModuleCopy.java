package app.core;

/**
 * GMS phenotype flag internals that stood in ProviderModule (its flag configuration over
 * ServerTokenFlags' flag holder), moved here unchanged; nothing in the app reads CONFIG, and the app
 * uses the real library, so this copy stays in pending/ and is not built. ProviderModule keeps its
 * Marker3 role, which LazyProvider uses.
 */
final class ProviderModuleCopy {
    public static final ExtractorState CONFIG;

    static {
        DispatchHolder dispatchHolder = ServerTokenFlags.flagConfig;
        CONFIG = new ExtractorState(dispatchHolder, 6);
    }
}
