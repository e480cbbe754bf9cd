/*
 * Hands out random UUID strings as handles to stored values and stamps each entry with the time
 * the clock gives at registration. The map keeps insertion order, so its first key is always the
 * oldest entry still present. register prunes entries, then evicts the oldest when 2048 are
 * stored, and lookupValue rejects any handle older than 1,800,000 ms. Both are synchronized on the
 * registry, and resolve builds on lookupValue.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HandleRegistry {
    /**
     * The clock's call() must return a Number, which is read as milliseconds. The no-argument
     * constructor uses CurrentTimeFunction3.
     */
    public final ResultTask clock;
    public final LinkedHashMap entries;

    public HandleRegistry() {
        CurrentTimeFunction3 currentTimeFunction3 = CurrentTimeFunction3.INSTANCE;
        this.clock = currentTimeFunction3;
        this.entries = new LinkedHashMap();
    }

    /**
     * A missing or expired handle fails inside lookupValue with "handle_expired". A live handle
     * whose value is not a Channel fails here with "invalid_handle".
     */
    public Channel resolve(String str) {
        Channel channel;
        Object lookupValue = lookupValue(str);
        if (lookupValue instanceof Channel) {
            channel = (Channel) lookupValue;
        } else {
            channel = null;
        }
        if (channel == null) {
            throw new IllegalStateException("invalid_handle");
        }
        return channel;
    }

    /**
     * An unknown handle, an expired one and a stored null value all raise the same
     * "handle_expired" error. An expired entry is not removed here; only register prunes. For
     * example, an entry created at 0 has expired at 1,800,000, because the test is >=.
     */
    public synchronized Object lookupValue(String str) {
        Object value;
        TimedHandle timedHandle = (TimedHandle) this.entries.get(str);
        if (timedHandle != null) {
            // Handles expire 30 minutes after registration.
            if (((Number) this.clock.call()).longValue() - timedHandle.created >= 1800000) {
                timedHandle = null;
            }
            if (timedHandle != null) {
                value = timedHandle.value;
                if (value == null) {
                    throw new IllegalStateException("handle_expired");
                }
            } else {
                throw new IllegalStateException("handle_expired");
            }
        } else {
            throw new IllegalStateException("handle_expired");
        }
        return value;
    }

    public synchronized String register(Object obj) {
        String uuid;
        Intrinsics.checkNotNullParameter(obj, "value");
        long longValue = ((Number) this.clock.call()).longValue();
        Set entrySet = this.entries.entrySet();
        Intrinsics.checkNotNullExpressionValue(entrySet, "<get-entries>(...)");
        // Entries matching ExpiredEntryFilter for the current time are removed before the size
        // check, so pruning can free space before any eviction is needed.
        CollectionsKt.removeAll(entrySet, new ExpiredEntryFilter(longValue, 0));
        if (this.entries.size() >= 2048) {
            // At capacity: drop the oldest handle.
            LinkedHashMap linkedHashMap = this.entries;
            Set keySet = linkedHashMap.keySet();
            Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
            // At most one entry is evicted, so the map never grows past the cap: 2048 falls to
            // 2047, and the put below brings it back to 2048.
            linkedHashMap.remove(CollectionsKt.first(keySet));
        }
        // A new random UUID becomes the key; put would replace any existing entry with the same
        // key.
        uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        this.entries.put(uuid, new TimedHandle(longValue, obj));
        return uuid;
    }

    /**
     * Takes the clock to use in place of CurrentTimeFunction3.
     */
    public HandleRegistry(ResultTask resultTask) {
        this.clock = resultTask;
        this.entries = new LinkedHashMap();
    }
}
