/*
 * Runs one of two entitlement-refresh jobs on an EntitlementManager, picked by kind. Kind 0
 * triggers a fetch only if the manager is still scheduled at the generation captured in value. Any
 * other kind treats value as a maximum cache age: it reuses the status stored in SharedPreferences
 * when it is fresh enough, and fetches otherwise.
 */
package app.core;

import android.content.SharedPreferences;
import kotlin.Unit;

public final class CachedValueLoader implements ResultTask {
    public final int kind;
    public final EntitlementManager manager;
    public final long value;

    public CachedValueLoader(EntitlementManager manager, long value, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.value = value;
    }

    private final Object clearCacheLocked() {
        EntitlementManager manager = this.manager;
        long clockRevision = this.value;
        // Comparing against the captured generation makes a stale task do nothing once the manager
        // has moved on.
        if (manager.scheduled && clockRevision == manager.generation) {
            try {
                Object lock = manager.lock;
                synchronized (lock) {
                    manager.fetch(null, null);
                }
            } finally {
                // refreshState runs even when fetch throws, because it sits in the finally block.
                manager.refreshState();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return clearCacheLocked();
            default:
                EntitlementManager manager = this.manager;
                long minAgeMillis = this.value;
                Result result;
                boolean expired;
                synchronized (manager.prefs) {
                    SharedPreferences prefs = manager.prefs;
                    SealedStatusCodec adapter = ArrayIterators.decoderFor(manager.seal);
                    result = null;
                    CachedStatus cached = (CachedStatus) adapter.read("cached", prefs.getString("cached", null));
                    long now = ((Number) manager.clock.call()).longValue();
                    // the stored value is reused only while it is younger than minAgeMillis
                    expired = !(cached != null && now >= cached.getFetchedAt() && now - cached.getFetchedAt() < minAgeMillis);
                    if (!expired) {
                        manager.cached = cached;
                    }
                }
                // The fetch runs after the prefs monitor is released. When the cached status is
                // fresh, the result is null and manager.cached has already been updated.
                return expired ? manager.fetch(null, null) : result;
        }
    }
}
