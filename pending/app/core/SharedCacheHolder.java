package app.core;

public final class SharedCacheHolder
        implements CacheProvider {

    public static final SharedCacheHolder instance = new SharedCacheHolder();

    public static final LazyCache cache;

    static {
        CacheFactory factory = new CacheFactory(9);
        cache = new LazyCache(factory);
    }
}
