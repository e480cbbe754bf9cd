/*
 * Maps a change from one Config to another onto the key groups to reload: SOURCES_KEYS, EPG_KEYS
 * or their union. toSnapshot reduces a Config to its EPG URL plus the options whose keys are in
 * ExtraEpgSettings.EXTRA_KEYS. diffRelevant compares snapshots to detect an EPG change. It then
 * rebuilds the new Config with the old EPG URL and old extra options and compares that with the
 * old Config to detect any other change.
 */
package app.core;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/** Determines which setting groups are affected when a source changes. */
public abstract class SettingsKeys {

    public static final Set SOURCES_KEYS = SetsKt.setOf("sources");
    public static final Set EPG_KEYS = SetsKt.setOf("epg");
    public static final Set FAVORITES_KEYS = SetsKt.setOf("favorites");
    public static final Set HISTORY_KEYS = SetsKt.setOf("history");
    public static final Set WATCHLIST_KEYS = SetsKt.setOf("watchlist");
    public static final Set WATCHED_KEYS = SetsKt.setOf("watched");
    public static final Set CHANNELS_KEYS = SetsKt.setOf("channels");
    public static final Set PARENTAL_KEYS = SetsKt.setOf("parental");
    public static final Set CUSTOM_GROUPS_KEYS = SetsKt.setOf("custom_groups");
    public static final Set GROUP_ORDER_KEYS = SetsKt.setOf("group_order");
    /** What a channel settings edit touches: the channels, and with a name or number the EPG that is matched by them. */
    public static final Set CHANNEL_KEYS = CHANNELS_KEYS;
    /**
     * NAME_KEYS is the union of the channels and epg sets; the other edit sets reuse CHANNELS_KEYS
     * itself.
     */
    public static final Set NAME_KEYS = SetsKt.plus(CHANNELS_KEYS, EPG_KEYS);
    public static final Set VISIBILITY_KEYS = CHANNELS_KEYS;
    public static final Set DEFAULT_KEYS = CHANNELS_KEYS;
    /** Reloaded with every source change. */
    public static final Set BASE_KEYS = SOURCES_KEYS;

    public static Set changedKeys(Config source, Config after) {
        return diffRelevant(source, after);
    }

    public static Pair toSnapshot(Config source) {
        String epgUrl = source.getEpgUrl();
        Map all = source.getOptions();
        AbstractMap extra = new LinkedHashMap();
        // Entries keep the source map's order, but Pair and Map equality ignore that order, so two
        // snapshots match on URL and extra entries alone.
        for (Object entry : all.entrySet()) {
            if (ExtraEpgSettings.EXTRA_KEYS.contains(((Map.Entry) entry).getKey())) {
                extra.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
            }
        }
        return new Pair(epgUrl, extra);
    }

    public static Set diffRelevant(Config source, Config after) {
        Intrinsics.checkNotNullParameter(after, "after");
        Set sources = SOURCES_KEYS;
        // With no previous config there is nothing to compare, so only the sources group is
        // reported.
        if (source == null) {
            return sources;
        }
        boolean epgChanged = !toSnapshot(source).equals(toSnapshot(after));
        Map relevantAfter = MapsKt.minus(after.getOptions(), ExtraEpgSettings.EXTRA_KEYS);
        Map all = source.getOptions();
        AbstractMap extra = new LinkedHashMap();
        for (Object entry : all.entrySet()) {
            if (ExtraEpgSettings.EXTRA_KEYS.contains(((Map.Entry) entry).getKey())) {
                extra.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
            }
        }
        // This is after's options minus the extra keys, plus source's extra entries; together with
        // source's EPG URL below, the EPG parts of the comparison both come from source.
        LinkedHashMap relevantMerged = new LinkedHashMap(MapsKt.plus(relevantAfter, extra));
        String epgUrl = source.getEpgUrl();
        // True when the change touches more than the EPG settings.
        boolean otherChanged = !Config.copy(after, null, null, null, epgUrl, null, null, null, null, null, null, null, null, null, null, relevantMerged, false, 196591).equals(source);
        Set epg = EPG_KEYS;
        // Flag cases: both true gives the union, only epgChanged gives EPG_KEYS, and every other
        // case, including no change at all, gives SOURCES_KEYS.
        if (epgChanged && otherChanged) {
            return CollectionsKt.union(sources, epg);
        }
        if (epgChanged) {
            return epg;
        }
        return sources;
    }
}
