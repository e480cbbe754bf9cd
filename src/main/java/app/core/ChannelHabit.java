package app.core;

import java.util.LinkedHashMap;

/** A channel in the viewer's habits. */
public final class ChannelHabit {
    public final String channelId;
    public final int minutes;
    public final int days;
    public final LinkedHashMap byHour;
    public final LinkedHashMap byDay;
    public final long lastSeen;

    public ChannelHabit(String channelId, int minutes, int days, LinkedHashMap byHour, LinkedHashMap byDay, long lastSeen) {
        this.channelId = channelId;
        this.minutes = minutes;
        this.days = days;
        this.byHour = byHour;
        this.byDay = byDay;
        this.lastSeen = lastSeen;
    }
}
