/*
 * Holds the application context and suppliers for the client, store, timer, cache and analytics
 * services, each wrapped by Clock.memoize, and builds a ConfigStore and a ChainedFuture from them.
 * The constructor rejects any null argument before wrapping. initialize prepares Clock and
 * installs a fallback only when none is set and no instance is pending. getClient reads the client
 * supplier and casts its value.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;
import com.google.common.base.Supplier;

public final class ServiceRegistry {
    public static final Object lock = new Object();
    public static final AtomicReference pendingInstance = new AtomicReference<>();
    public static volatile ServiceRegistry instance = null;
    public static final Supplier defaultSupplier = Clock.memoize(DefaultSuppliers.DEFAULT);
    public final ListenerSet listeners = new ListenerSet();
    public final Context appContext;
    public final Supplier clientSupplier;
    public final Supplier storeSupplier;
    public final Supplier timerSupplier;
    public final Supplier cacheSupplier;
    public final ConfigStore configStore;
    public final Supplier analyticsSupplier;
    public final ChainedFuture throttler;

    public ServiceRegistry(Context context, Supplier client, Supplier store, Supplier timer, Supplier cache, Supplier analytics) {
        // The application context is kept in place of the given one, so the registry does not
        // store the caller's context.
        Context applicationContext = context.getApplicationContext();
        // Each getClass call throws NullPointerException on a null value, checking the context and
        // all five suppliers before any of them is wrapped.
        applicationContext.getClass();
        client.getClass();
        store.getClass();
        timer.getClass();
        cache.getClass();
        analytics.getClass();
        Supplier memoizedClient = Clock.memoize(client);
        Supplier memoizedStore = Clock.memoize(store);
        // Only the timer supplier is wrapped in DelegatingSupplier before being memoized.
        Supplier memoizedTimer = Clock.memoize(new DelegatingSupplier(timer, 0));
        Supplier memoizedCache = Clock.memoize(cache);
        Supplier memoizedAnalytics = Clock.memoize(analytics);
        this.appContext = applicationContext;
        this.clientSupplier = memoizedClient;
        this.storeSupplier = memoizedStore;
        this.timerSupplier = memoizedTimer;
        this.cacheSupplier = memoizedCache;
        // The fields read here are assigned just above; moving this line earlier would pass nulls.
        this.configStore = new ConfigStore(this.appContext, this.clientSupplier, this.cacheSupplier, this.storeSupplier);
        this.analyticsSupplier = memoizedAnalytics;
        this.throttler = new ChainedFuture(this.appContext, this.clientSupplier, this.timerSupplier, this.storeSupplier);
    }

    public static void initialize() {
        Clock.prepare();
        // The fallback is set at most once, and only while no instance is pending.
        if (pendingInstance.get() == null && Clock.fallback == null) {
            Clock.fallback = new LightweightException2(2);
        }
    }

    public final ScheduledTaskExecutor getClient() {
        return (ScheduledTaskExecutor) this.clientSupplier.get();
    }
}
