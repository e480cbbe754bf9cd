/*
 * Singleton CacheHolder whose shared cache is a SynchronizedLazy built around CacheFactory(9),
 * assigned once when the class loads.
 */
package app.core;

public final class SharedCacheHolder
        implements CacheHolder {

    public static final SharedCacheHolder instance = new SharedCacheHolder();

    public static final SynchronizedLazy cache;

    static {
        CacheFactory factory = new CacheFactory(9);
        cache = new SynchronizedLazy(factory);
    }
}
