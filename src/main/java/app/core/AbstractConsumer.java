/*
 * Base for callbacks that each receive one cache entry to handle.
 */
package app.core;

public abstract class AbstractConsumer
{
    public abstract void accept(final app.core.CacheEntry entry);
}
