/*
 * Value type made of a source id, two strings and a time offset in milliseconds, used to move
 * programme times between two time bases. shiftProgram adds offsetMs to a saved programme's start
 * and end and assigns the channel's EPG id. shiftRange subtracts offsetMs from a span, so for the
 * same key the two shifts are inverses. applyChannel copies each programme in a list through
 * Programme.copy with the channel's EPG id.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class GuideKey {
    public final String sourceId;
    public final String raw;
    public final String read;
    public final long offsetMs;

    public GuideKey(long offsetMs, String sourceId, String raw, String read) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(raw, "raw");
        Intrinsics.checkNotNullParameter(read, "read");
        this.sourceId = sourceId;
        this.raw = raw;
        this.read = read;
        this.offsetMs = offsetMs;
    }

    public static ArrayList applyChannel(List list, Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        // Capacity is the list's size, or 10 when the argument is not a Collection.
        ArrayList listResult = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            listResult.add(Programme.copy((Programme) it.next(), channel.getEpgId(), 0L, 0L, null, 62));
        }
        return listResult;
    }

    public final GuideTimeSpan shiftRange(GuideTimeSpan range) {
        // With offsetMs 3600000, the span 10000000 to 12000000 becomes 6400000 to 8400000.
        return new GuideTimeSpan(range.startMs - offsetMs, range.endMs - offsetMs);
    }

    public final Programme shiftProgram(Channel channel, Programme saved) {
        Intrinsics.checkNotNullParameter(saved, "saved");
        Intrinsics.checkNotNullParameter(channel, "channel");
        String channelId = channel.getEpgId();
        // With offsetMs 3600000, a saved start of 0 becomes 3600000.
        long start = saved.getStartMs() + offsetMs;
        long end = saved.getEndMs() + offsetMs;
        return Programme.copy(saved, channelId, start, end, null, 38);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GuideKey)) return false;
        GuideKey other = (GuideKey) obj;
        if (!Intrinsics.areEqual(sourceId, other.sourceId)) return false;
        if (!Intrinsics.areEqual(raw, other.raw)) return false;
        if (!Intrinsics.areEqual(read, other.read)) return false;
        return offsetMs == other.offsetMs;
    }

    @Override
    public final int hashCode() {
        int hash = sourceId.hashCode();
        hash = hash * 31 + raw.hashCode();
        // The final multiply by 31 makes room for the offset term added next.
        hash = (hash * 31 + read.hashCode()) * 31;
        long offset = offsetMs;
        // The long offset is folded into an int by XORing its high and low halves, as
        // Long.hashCode does.
        return hash + (int) (offset ^ (offset >>> 32));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GuideKey(sourceId=");
        sb.append(sourceId);
        sb.append(", raw=");
        sb.append(raw);
        sb.append(", read=");
        sb.append(read);
        sb.append(", offsetMs=");
        sb.append(offsetMs);
        sb.append(")");
        return sb.toString();
    }
}
