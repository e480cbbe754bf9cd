package app.core;

import java.util.LinkedHashMap;

/** A programme title on one channel in the viewer's habits. */
public final class TitleHabit {
    public final String title;
    public final String channelId;
    public final int minutes;
    public final int days;
    public final LinkedHashMap byHour;
    public final LinkedHashMap byDay;
    public final long lastSeen;

    public TitleHabit(String title, String channelId, int minutes, int days, LinkedHashMap byHour, LinkedHashMap byDay, long lastSeen) {
        this.title = title;
        this.channelId = channelId;
        this.minutes = minutes;
        this.days = days;
        this.byHour = byHour;
        this.byDay = byDay;
        this.lastSeen = lastSeen;
    }
}
