package app.core;

/**
 * The module LazyProvider hands out as its Marker3. Its phenotype flag configuration (CONFIG, read by
 * nothing in the app) is in ProviderModuleCopy, unchanged.
 */
public final class ProviderModule implements Marker3 {
}
