/*
 * Resolves one flag value through a fallback chain: a non-null value passed in wins, then the
 * default before setup, then the cached value on the main thread, and otherwise a fresh read from
 * the flag's supplier. Worker-thread calls first refresh cachedValue of the registered flags from
 * their suppliers; the static lock guards those cache reads and writes.
 */
package app.core;

import java.util.List;

public final class LazyFlag {
    public static final Object lock = new Object();

    public final String flagName;
    public volatile Object cachedValue;
    public final Object defaultValue;
    public final Object cacheLock = new Object();
    public final ValueProvider2 supplier;

    public LazyFlag(String flagName, Object defaultValue, ValueProvider2 supplier) {
        this.cachedValue = null;
        this.flagName = flagName;
        this.defaultValue = defaultValue;
        this.supplier = supplier;
    }

    public final Object resolve(Object present) {
        // The empty block only acquires and releases cacheLock, so the call waits while another
        // thread holds it.
        synchronized (this.cacheLock) {
        }
        if (present != null) {
            return present;
        }
        if (AppUtils2.instance == null) {
            return this.defaultValue;
        }
        synchronized (LazyFlag.lock) {
            if (ThreadChecks.isMainThread()) {
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }
        try {
            // An IllegalStateException from a supplier caches null for that flag alone; a
            // SecurityException leaves this loop, so later flags keep their old cached values.
            for (LazyFlag flag : (List<LazyFlag>) FlagKeys.registered) {
                if (ThreadChecks.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object result = null;
                try {
                    ValueProvider2 provider = flag.supplier;
                    if (provider != null) {
                        result = provider.provide();
                    }
                } catch (IllegalStateException ignored) {
                }
                synchronized (LazyFlag.lock) {
                    flag.cachedValue = result;
                }
            }
        } catch (SecurityException ignored) {
        }
        ValueProvider2 ownSupplier = this.supplier;
        if (ownSupplier != null) {
            try {
                // A fresh supplier result is returned even when null; the default is used only
                // when there is no supplier or it throws one of the two caught exceptions.
                return ownSupplier.provide();
            } catch (SecurityException | IllegalStateException ignored) {
            }
        }
        return this.defaultValue;
    }
}
