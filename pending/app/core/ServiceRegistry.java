package app.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class ServiceRegistry {
    public static final Object lock = new Object();
    public static final AtomicReference pendingInstance = new AtomicReference<>();
    public static volatile ServiceRegistry instance = null;
    public static final Supplier2 defaultSupplier = Clock.memoize(DefaultSuppliers.DEFAULT);
    public final ListenerSet listeners = new ListenerSet();
    public final Context appContext;
    public final Supplier2 clientSupplier;
    public final Supplier2 storeSupplier;
    public final Supplier2 timerSupplier;
    public final Supplier2 cacheSupplier;
    public final ConfigStore configStore;
    public final Supplier2 analyticsSupplier;
    public final ChainedFuture throttler;

    public ServiceRegistry(Context context, Supplier2 client, Supplier2 store, Supplier2 timer, Supplier2 cache, Supplier2 analytics) {
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        client.getClass();
        store.getClass();
        timer.getClass();
        cache.getClass();
        analytics.getClass();
        Supplier2 memoizedClient = Clock.memoize(client);
        Supplier2 memoizedStore = Clock.memoize(store);
        Supplier2 memoizedTimer = Clock.memoize(new DelegatingSupplier(timer, 0));
        Supplier2 memoizedCache = Clock.memoize(cache);
        Supplier2 memoizedAnalytics = Clock.memoize(analytics);
        this.appContext = applicationContext;
        this.clientSupplier = memoizedClient;
        this.storeSupplier = memoizedStore;
        this.timerSupplier = memoizedTimer;
        this.cacheSupplier = memoizedCache;
        this.configStore = new ConfigStore(this.appContext, this.clientSupplier, this.cacheSupplier, this.storeSupplier);
        this.analyticsSupplier = memoizedAnalytics;
        this.throttler = new ChainedFuture(this.appContext, this.clientSupplier, this.timerSupplier, this.storeSupplier);
    }

    public static void initialize() {
        Clock.prepare();
        if (pendingInstance.get() == null && Clock.fallback == null) {
            Clock.fallback = new LightweightException2(2);
        }
    }

    public final ScheduledTaskExecutor getClient() {
        return (ScheduledTaskExecutor) this.clientSupplier.get();
    }
}
