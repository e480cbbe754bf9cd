package app.core;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * An event for the event log (EventLog.append): its type ("playback.changed", "multiview.audio",
 * ...), its data and whether it is dropped when its data equals the last one of its type.
 */
public final class Event {
    public final String type;
    public final Map data;
    public final boolean distinct;

    public Event(String type, Map data, boolean distinct) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.data = data;
        this.distinct = distinct;
    }

    /** Mask bit 2 leaves data out (null); distinct is false. */
    public Event(String type, Map data, int mask) {
        this(type, (mask & 2) != 0 ? null : data, false);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Event)) {
            return false;
        }
        Event event = (Event) other;
        return type.equals(event.type) && Intrinsics.areEqual(data, event.data) && distinct == event.distinct;
    }

    @Override
    public int hashCode() {
        return (type.hashCode() * 31 + (data == null ? 0 : data.hashCode())) * 31 + (distinct ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "Event(type=" + type + ", data=" + data + ", distinct=" + distinct + ")";
    }
}
