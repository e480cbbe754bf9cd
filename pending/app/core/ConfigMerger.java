package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

/**
 * Merges fixed key overrides into a source config and filters its options and headers.
 */
public final class ConfigMerger {


    public final SessionStore3 headerFilter;
    public final SessionStore3 paramFilter;
    public final Map overrides;

    public ConfigMerger(Map overrides, SessionStore3 headerFilter, SessionStore3 paramFilter) {
        this.overrides = overrides;
        this.headerFilter = headerFilter;
        this.paramFilter = paramFilter;
    }

    public final Config mergeConfig(Config existing) {
        var codec = SourceResolver.gsonInstance;
        // With no existing config, the merge starts from an all-null config that uses the 0x3FFFF
        // mask.
        var config = existing == null
                ? new Config(null, null, null, null, null, null, null, null, 0x3FFFF)
                : existing;
        var raw = codec.k(config).i();
        for (Object o : overrides.entrySet()) {
            // Overrides are written into the raw form by key and then read back as a config.
            raw.m((String) ((Map.Entry) o).getKey(), (JsonElement) ((Map.Entry) o).getValue());
        }
        var overrideConfig = (Config) codec.c(raw, Config.class);
        var options = existing == null ? null : existing.getOptions();
        var map = EmptyReadOnlyMap.EMPTY;
        var eqOptions = options == null ? map : options;
        var sanitizedOptions = this.headerFilter.filter(eqOptions);
        var headers1 = existing == null ? null : existing.getHeaders();
        var filteredHeaders = paramFilter.filter(headers1 == null ? map : headers1);
        var candidate = Config.copy(overrideConfig, null, null, null, null, null, null, null, null, null, null, null, null, null, filteredHeaders,
                sanitizedOptions, false, 0x27FFF);
        // The default converters run only when the candidate matches the existing config. A
        // changed candidate is returned as is.
        if (!FormatSupport2.isSame(existing, candidate)) {
            return candidate;
        }
        var repairers = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) DEFAULT_CONVERTERS).entrySet()) {
            // Keys that are explicitly overridden keep their override and skip their converter.
            if (!this.overrides.containsKey((String) entry.getKey())) {
                repairers.put(entry.getKey(), entry.getValue());
            }
        }
        var repaired = candidate;
        Iterator iterator = repairers.values().iterator();
        while (iterator.hasNext()) {
            // Converters are chained, so each one receives the previous converter's result.
            repaired = (Config) ((Converter) iterator.next()).b(repaired);
        }
        // When paramFilter has no flag and both of its collections are empty, the headers are
        // replaced by an empty map.
        if (!this.paramFilter.flag && ((Map) this.paramFilter.first).isEmpty() && ((Set) this.paramFilter.second).isEmpty()) {
            repaired = Config.copy(repaired, null, null, null, null, null, null, null, null, null, null, null, null, null, map, null, false, 0x37FFF);
        }
        return repaired;
    }

    public static final Object DEFAULT_CONVERTERS;

    public static final LinkedHashSet DEFAULT_ORDER = SetsKt.linkedSetOf(
            EpgSettings.KEYS,
            ExtraEpgSettings.EXTRA_KEYS);

    public static final Set SENSITIVE_KEYS;
    static {
        LambdaMapper converter1 = new LambdaMapper(24);
        Pair pair1 = new Pair("username", converter1);
        LambdaMapper converter2 = new LambdaMapper(25);
        Pair pair2 = new Pair("password", converter2);
        LambdaMapper converter3 = new LambdaMapper(26);
        Pair pair3 = new Pair("mac", converter3);
        LambdaMapper converter4 = new LambdaMapper(27);
        Pair pair4 = new Pair("serial", converter4);
        LambdaMapper converter5 = new LambdaMapper(28);
        Pair pair5 = new Pair("deviceId", converter5);
        LambdaMapper converter6 = new LambdaMapper(29);
        Pair pair6 = new Pair("deviceId2", converter6);
        DEFAULT_CONVERTERS = MapsKt.mapOf(pair1, pair2, pair3, pair4, pair5, pair6);
        // Includes "address", which has no default converter.
        SENSITIVE_KEYS = ArraysKt.toSet(new String[]{"address", "username", "password", "mac", "serial", "deviceId", "deviceId2"});
    }
}
