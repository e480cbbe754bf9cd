package app.core;

import java.util.List;
import java.util.Objects;

/**
 * Identifies a running guide fetch: the channels' (id, EPG id) pairs in sorted order, the span in
 * 15-minute slots, whether it is forced, and for whom.
 */
public final class GuideFetch {
    public final List keys;
    public final long fromSlot;
    public final long toSlot;
    public final boolean force;
    public final RequestAudience audience;

    public GuideFetch(List keys, long fromSlot, long toSlot, boolean force, RequestAudience audience) {
        this.keys = keys;
        this.fromSlot = fromSlot;
        this.toSlot = toSlot;
        this.force = force;
        this.audience = audience;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GuideFetch)) {
            return false;
        }
        GuideFetch other = (GuideFetch) obj;
        return keys.equals(other.keys) && fromSlot == other.fromSlot && toSlot == other.toSlot && force == other.force && audience == other.audience;
    }

    @Override
    public int hashCode() {
        return Objects.hash(keys, fromSlot, toSlot, force, audience);
    }
}
