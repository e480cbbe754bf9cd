/*
 * Adds up watched time from intervals, cutting each interval at local hour boundaries. Each slice
 * then falls in exactly one weekday, one time-of-day bucket and one calendar date. It keeps a
 * running total in milliseconds, per-weekday and per-slot maps, the set of dates touched and the
 * latest end seen. toMinutes turns one of those maps into whole minutes and drops entries that
 * round down to zero.
 */
package app.core;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class WatchTimeTracker {
    public long durationMs;
    public long lastEndMs;
    public final HashMap durationByDay = new HashMap();
    public final HashMap durationBySlot = new HashMap();
    public final HashSet dates = new HashSet();

    /**
     * 150000 ms becomes 2 and is kept, while 59999 ms becomes 0 and is dropped. Keys keep the
     * source HashMap's iteration order.
     */
    public static LinkedHashMap toMinutes(HashMap map) {
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            linkedHashMap.put(entry.getKey(), Integer.valueOf((int) (((Number) entry.getValue()).longValue() / 60000)));
        }
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            if (((Number) entry2.getValue()).intValue() > 0) {
                linkedHashMap2.put(entry2.getKey(), entry2.getValue());
            }
        }
        return linkedHashMap2;
    }

    public final void addInterval(ViewingState viewingState, ZoneId zoneId) {
        long j = viewingState.started;
        long j2 = viewingState.ended;
        // Keeps the largest end seen across all calls, even when intervals arrive out of order.
        this.lastEndMs = Math.max(this.lastEndMs, j2);
        ZonedDateTime atZone = Instant.ofEpochMilli(j).atZone(zoneId);
        Instant ofEpochMilli = Instant.ofEpochMilli(j2);
        // split the interval at each full hour
        while (atZone.toInstant().compareTo(ofEpochMilli) < 0) {
            // For 10:40 to 12:15 the slices are 20, 60 and 15 minutes: 10:40 truncates to 10:00
            // and plus one hour gives 11:00, then 12:00, and 13:00 is capped at 12:15.
            ZonedDateTime nextHour = atZone.truncatedTo(ChronoUnit.HOURS).plusHours(1L);
            Instant instant = nextHour.toInstant();
            Intrinsics.checkNotNullExpressionValue(instant, "toInstant(...)");
            Objects.requireNonNull(ofEpochMilli);
            if (instant.compareTo(ofEpochMilli) > 0) {
                instant = ofEpochMilli;
            }
            long epochMilli = instant.toEpochMilli() - atZone.toInstant().toEpochMilli();
            this.durationMs += epochMilli;
            this.dates.add(atZone.toLocalDate());
            HashMap hashMap = this.durationByDay;
            DayOfWeek dayOfWeek = atZone.getDayOfWeek();
            DayMerge dayMerge = DayMerge.INSTANCE;
            Long valueOf = Long.valueOf(epochMilli);
            MergeFunction mergeFunction = new MergeFunction(2);
            // The slice's length goes in under its weekday when the day has no entry yet;
            // otherwise MergeFunction combines it with the stored value.
            hashMap.merge(dayOfWeek, valueOf, mergeFunction);
            HashMap hashMap2 = this.durationBySlot;
            // hour / 6 maps 0–5, 6–11, 12–17 and 18–23 to the first four TimeOfDay entries; hour
            // 13 gives index 2.
            Object obj = TimeOfDay.getEntries().get(atZone.getHour() / 6);
            Long valueOf2 = Long.valueOf(epochMilli);
            SlotMerge slotMerge = SlotMerge.INSTANCE;
            MergeFunction mergeFunction2 = new MergeFunction(3);
            hashMap2.merge(obj, valueOf2, mergeFunction2);
            atZone = nextHour;
        }
    }

    public final int totalMinutes() {
        // Integer division truncates, so 119999 ms counts as 1 minute.
        return (int) (this.durationMs / 60000);
    }
}
