/*
 * Implements EpgProvider in two shapes chosen by the constructor and recorded in variant, with the
 * same untyped fields holding different objects. Variant 0 holds an id counter, a BitmapCache and
 * a single-thread executor. Variant 1 holds an ActionDispatcher, an empty list and a HashMap.
 * currentSize and trim branch on variant to reach the right object.
 */
package app.core;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.collections.EmptyList;

public final class MemoryCache implements EpgProvider {
    public static MemoryCache instance;
    public static final Object lock = new Object();
    public Object pending;
    public Object store;

    public final int variant;
    public final Object source;
    public final Object secondary;

    public MemoryCache(AppContextHolder2 appContext, int cacheSizeKb) {
        this.variant = 0;
        this.source = appContext;
        this.pending = new AtomicInteger();
        this.store = new BitmapCache(cacheSizeKb);
        this.secondary = Executors.newSingleThreadExecutor(new NamedThreadFactory(6));
    }

    /** Variant 0: the counter that gives each image loader its own key prefix. */
    public final AtomicInteger getIdCounter() {
        // On variant 1, pending is never set by the constructor, so this returns null there.
        return (AtomicInteger) this.pending;
    }

    /** Variant 0: the thread that trims the images kept on disk. */
    public final ExecutorService getIoExecutor() {
        // On variant 1, secondary is a HashMap, so this cast throws ClassCastException.
        return (ExecutorService) this.secondary;
    }

    @Override
    public final int currentSize() {
        if (this.variant == 0) {
            // Integer division by 1024, so a cache size of 3,000 reports 2.
            return ((BitmapCache) this.store).size() / 1024;
        }
        return ((HashMap) this.secondary).size();
    }

    @Override
    public final void trim(int level) {
        if (this.variant == 0) {
            ((BitmapCache) this.store).evictAll();
        } else {
            ((HashMap) this.secondary).clear();
            // Variant 1 also drops pending, so later reads of it see null.
            this.pending = null;
        }
    }

    public MemoryCache() {
        this.variant = 1;
        ActionDispatcher dispatcher = new ActionDispatcher(0);
        this.source = dispatcher;
        this.store = EmptyList.INSTANCE;
        this.secondary = new HashMap<>();
    }
}
