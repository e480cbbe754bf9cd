package app.core;

/**
 * The holder of the entitlement cache's codec, as the entitlement code receives it. Its one
 * implementation is {@link SharedCacheHolder}, whose lazily made codec the callers read.
 */
public interface CacheHolder {
}
