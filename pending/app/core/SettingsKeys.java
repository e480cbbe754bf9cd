package app.core;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;

/** Determines which setting groups are affected when a source changes. */
public abstract class SettingsKeys {

    public static final Set SOURCES_KEYS = BootActions.setOf("sources");
    public static final Set EPG_KEYS = BootActions.setOf("epg");
    public static final Set FAVORITES_KEYS = BootActions.setOf("favorites");
    public static final Set HISTORY_KEYS = BootActions.setOf("history");
    public static final Set WATCHLIST_KEYS = BootActions.setOf("watchlist");
    public static final Set WATCHED_KEYS = BootActions.setOf("watched");
    public static final Set CHANNELS_KEYS = BootActions.setOf("channels");
    public static final Set PARENTAL_KEYS = BootActions.setOf("parental");
    public static final Set CUSTOM_GROUPS_KEYS = BootActions.setOf("custom_groups");
    public static final Set GROUP_ORDER_KEYS = BootActions.setOf("group_order");

    /**
     * Keeps the EPG URL plus only those options whose keys are in EXTRA_KEYS, in the source map's
     * iteration order. Two snapshots are equal only when both parts match.
     */
    public static Pair toSnapshot(Config source) {
        String epgUrl = source.getEpgUrl();
        Map all = source.getOptions();
        AbstractMap extra = new LinkedHashMap();
        for (Object entry : all.entrySet()) {
            if (ExtraEpgSettings.EXTRA_KEYS.contains(((Map.Entry) entry).getKey())) {
                extra.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
            }
        }
        return new Pair(epgUrl, extra);
    }

    /**
     * A null source counts as new and yields SOURCES_KEYS. The union is returned when both EPG and
     * other settings changed, and EPG_KEYS alone when only EPG changed.
     */
    public static Set diffRelevant(Config source, Config after) {
        RuntimeChecks.checkParam(after, "after");
        Set sources = SOURCES_KEYS;
        if (source == null) {
            return sources;
        }
        boolean epgChanged = !toSnapshot(source).equals(toSnapshot(after));
        Map relevantAfter = MapUtils.exclude(after.getOptions(), ExtraEpgSettings.EXTRA_KEYS);
        Map all = source.getOptions();
        // Same filter as toSnapshot, applied to the source's options.
        AbstractMap extra = new LinkedHashMap();
        for (Object entry : all.entrySet()) {
            if (ExtraEpgSettings.EXTRA_KEYS.contains(((Map.Entry) entry).getKey())) {
                extra.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
            }
        }
        // The after options minus their EPG extras, plus the source's extras. Together with the
        // source's EPG URL, the copy can then differ from the source only outside the EPG
        // settings.
        LinkedHashMap relevantMerged = MapUtils.merge(relevantAfter, extra);
        String epgUrl = source.getEpgUrl();
        // True when the change touches more than the EPG settings.
        boolean otherChanged = !Config.copy(after, null, null, null, epgUrl, null, null, null, null, null, null, null, null, null, null, relevantMerged, false, 196591).equals(source);
        Set epg = EPG_KEYS;
        if (epgChanged && otherChanged) {
            return SetUtil.union(sources, epg);
        }
        if (epgChanged) {
            return epg;
        }
        // Also returned when nothing changed at all.
        return sources;
    }
}
