package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SourceRepository's providers, one per source, made by the factory on first use and made again
 * once the source's settings change or incrementCounter marks it stale. The catalogue lists that
 * the providers keep count as this cache's size and go when it is trimmed.
 */
public final class ProviderCache implements EpgProvider {
    public final Converter factory;
    /** Guarded by this cache: source id to its Entry. */
    public final HashMap entries = new HashMap();
    /** Guarded by this cache: source id to the number of times it was marked stale. */
    public final HashMap counters = new HashMap();

    /** A provider together with the settings and the counter it was made for. */
    public static final class Entry {
        public final Config config;
        public final int counter;
        public final Object provider;

        public Entry(Config config, int counter, Object provider) {
            this.config = config;
            this.counter = counter;
            this.provider = provider;
        }
    }

    public ProviderCache(Converter factory) {
        this.factory = factory;
    }

    /** The provider for source; the second argument is not used. */
    public final Object getOrCreate(Config source, Object unused) {
        int counter;
        synchronized (this) {
            counter = counterOf(source.getId());
            Entry entry = (Entry) entries.get(source.getId());
            if (entry != null && entry.counter == counter && entry.config.equals(source)) {
                return entry.provider;
            }
        }
        Object provider = factory.convert(source);
        synchronized (this) {
            if (counterOf(source.getId()) == counter) {
                entries.put(source.getId(), new Entry(source, counter, provider));
            }
        }
        return provider;
    }

    /** Drops every cached provider and moves every source's counter on, as after a restore of the sources. */
    public final synchronized void invalidateAll() {
        for (Object sourceId : new java.util.ArrayList(this.entries.keySet())) {
            incrementCounter((String) sourceId);
        }
        this.entries.clear();
    }

    /** Marks the provider of the source stale, so the next getOrCreate makes a new one. */
    public final synchronized void incrementCounter(String sourceId) {
        counters.put(sourceId, counterOf(sourceId) + 1);
        entries.remove(sourceId);
    }

    /** The source's current counter (its generation); a cached entry of another counter is stale. */
    public final synchronized Integer getCounterState(String sourceId) {
        return counterOf(sourceId);
    }

    /** The cached entry of the source, stale or not, or null. */
    public final synchronized Entry cachedEntry(String sourceId) {
        return (Entry) entries.get(sourceId);
    }

    private int counterOf(String sourceId) {
        Integer counter = (Integer) counters.get(sourceId);
        return counter == null ? 0 : counter;
    }

    private synchronized ArrayList caches() {
        ArrayList caches = new ArrayList();
        for (Object value : entries.values()) {
            Object provider = ((Entry) value).provider;
            if (provider instanceof EpgProvider) {
                caches.add(provider);
            }
        }
        return caches;
    }

    @Override
    public final int currentSize() {
        int size = 0;
        for (Object cache : caches()) {
            size += ((EpgProvider) cache).currentSize();
        }
        return size;
    }

    @Override
    public final void trim(int level) {
        for (Object cache : caches()) {
            ((EpgProvider) cache).trim(level);
        }
    }
}
