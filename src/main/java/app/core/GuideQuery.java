package app.core;

import java.time.LocalDate;
import java.time.ZoneId;
import kotlin.jvm.internal.Intrinsics;

/**
 * One day of one channel's guide: the channel, the date in the source's time zone, that zone and
 * the source's guide offset. The channel and the date are also read under their other names.
 */
public final class GuideQuery {
    public final SourceChannelKey channel;
    public final SourceChannelKey channelKey;
    public final SourceChannelKey key;
    public final LocalDate date;
    public final LocalDate day;
    public final ZoneId zone;
    public final long offsetMs;

    public GuideQuery(SourceChannelKey channel, LocalDate date, ZoneId zone, long offsetMs) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(zone, "zone");
        this.channel = channel;
        this.channelKey = channel;
        this.key = channel;
        this.date = date;
        this.day = date;
        this.zone = zone;
        this.offsetMs = offsetMs;
    }

    /** The day from midnight to midnight in the query's zone, moved by the offset; end exclusive. */
    public final GuideTimeSpan range() {
        long start = this.date.atStartOfDay(this.zone).toInstant().toEpochMilli();
        long end = this.date.plusDays(1L).atStartOfDay(this.zone).toInstant().toEpochMilli();
        return new GuideTimeSpan(start + this.offsetMs, end + this.offsetMs);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideQuery)) {
            return false;
        }
        GuideQuery query = (GuideQuery) other;
        return this.channel.equals(query.channel) && this.date.equals(query.date) && this.zone.equals(query.zone) && this.offsetMs == query.offsetMs;
    }

    @Override
    public final int hashCode() {
        return ((((this.channel.hashCode() * 31) + this.date.hashCode()) * 31 + this.zone.hashCode()) * 31) + Long.hashCode(this.offsetMs);
    }

    @Override
    public final String toString() {
        return "GuideQuery(channel=" + this.channel + ", date=" + this.date + ", zone=" + this.zone + ", offsetMs=" + this.offsetMs + ")";
    }
}
