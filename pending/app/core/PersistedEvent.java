/*
 * Immutable record of a stored event, its numeric id and its transport context, with equals,
 * hashCode and toString covering all three fields.
 */
package app.core;

import app.core.Z8;
import app.core.p9;

public final class PersistedEvent {
    public final long id;
    public final p9 transportContext;
    public final Z8 event;

    public PersistedEvent(long id, p9 transportContext, Z8 event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedEvent) {
            final PersistedEvent that = (PersistedEvent) o;
            // transportContext and event are dereferenced here and in hashCode, so both must be
            // non-null.
            return this.id == that.id
                    && this.transportContext.equals(that.transportContext)
                    && this.event.equals(that.event);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals: each is xored into the running value,
        // which is then multiplied by 1000003.
        int h = 1000003;
        // The long id becomes an int by xoring its high and low 32 bits; e.g. id 1L gives 1.
        h ^= (int) ((id >>> 32) ^ id);
        h *= 1000003;
        h ^= transportContext.hashCode();
        h *= 1000003;
        h ^= event.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "PersistedEvent{"
                + "id=" + id
                + ", transportContext=" + transportContext
                + ", event=" + event
                + "}";
    }
}
