package app.core;

import android.content.ComponentCallbacks2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.SetsKt;

/**
 * The app's memory caches by name. When the system runs low on memory each cache that listens to
 * that trim level is emptied; the diagnostics list each cache with its size.
 */
public final class RateLimiter {
    /** The trim levels a cache listens to when it names none. */
    public static final Set DEFAULT_LEVELS = SetsKt.setOf(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL, ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN,
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND, ComponentCallbacks2.TRIM_MEMORY_COMPLETE);

    public final ArrayList caches = new ArrayList();

    /** Adds a cache; with mask bit 8 set (or levels null) it listens to the default levels. */
    public static void register(RateLimiter limiter, String name, EpgProvider cache, Set levels, int mask) {
        if ((mask & 8) != 0 || levels == null) {
            levels = DEFAULT_LEVELS;
        }
        synchronized (limiter.caches) {
            limiter.caches.add(new Pair(name, new TrimCandidates(levels, cache)));
        }
    }

    /** Name and cache of each registered cache, in the order they came. */
    public final List entries() {
        synchronized (caches) {
            return new ArrayList(caches);
        }
    }

    /** Empties the caches that listen to the level. */
    public final void trim(int level) {
        for (Object item : entries()) {
            TrimCandidates candidates = (TrimCandidates) ((Pair) item).getSecond();
            if (candidates.entries.contains(level)) {
                candidates.trimmable.trim(level);
            }
        }
    }

    /** Empties every cache. */
    public final void trimAll() {
        for (Object item : entries()) {
            ((TrimCandidates) ((Pair) item).getSecond()).trimmable.trim(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        }
    }
}
