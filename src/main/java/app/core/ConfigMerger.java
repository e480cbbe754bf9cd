/*
 * Builds Config patches and applies them. between derives a patch from two configs, readMap reads
 * one map patch from a request body, and mergeConfig applies top-level field overrides plus an
 * options patch and a headers patch. Field overrides go through the shared gsonInstance: the
 * config becomes a JSON tree, top-level members are replaced, and the tree is read back. When the
 * result's kind differs from the existing config's kind, the converters in DEFAULT_CONVERTERS run
 * for every key the overrides do not set.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class ConfigMerger {


    /**
     * Holds the options patch: mergeConfig filters the existing options through it, and between
     * fills it from the options diff.
     */
    public final MapPatch headerFilter;
    /**
     * Holds the headers patch. When its flag is unset and first and second are both empty, a kind
     * change in mergeConfig ends with an empty header map.
     */
    public final MapPatch paramFilter;
    /**
     * Maps each top-level JSON field name to its replacement JsonElement; a key listed here also
     * skips the default converter of the same name.
     */
    public final Map overrides;

    public ConfigMerger(Map overrides, MapPatch headerFilter, MapPatch paramFilter) {
        this.overrides = overrides;
        this.headerFilter = headerFilter;
        this.paramFilter = paramFilter;
    }

    public final Config mergeConfig(Config existing) {
        var codec = SourceResolver.gsonInstance;
        // A null existing starts from a fresh Config built with null fields, so the patch then
        // creates a config instead of editing one.
        var config = existing == null
                ? new Config(null, null, null, null, null, null, null, null, 0x3FFFF)
                : existing;
        var raw = codec.toJsonTree(config).getAsJsonObject();
        // JsonObject.add replaces the whole top-level member, so nested objects are overwritten,
        // not merged.
        for (Object o : overrides.entrySet()) {
            raw.add((String) ((Map.Entry) o).getKey(), (JsonElement) ((Map.Entry) o).getValue());
        }
        var overrideConfig = codec.fromJson(raw, Config.class);
        var options = existing == null ? null : existing.getOptions();
        var map = EmptyReadOnlyMap.EMPTY;
        // Options and headers are patched from the existing config, not from the overridden one,
        // and a null map counts as empty.
        var eqOptions = options == null ? map : options;
        var sanitizedOptions = this.headerFilter.filter(eqOptions);
        var headers1 = existing == null ? null : existing.getHeaders();
        var filteredHeaders = paramFilter.filter(headers1 == null ? map : headers1);
        // Installs the patched headers and options into the config read back from the overridden
        // JSON.
        var candidate = Config.copy(overrideConfig, null, null, null, null, null, null, null, null, null, null, null, null, null, filteredHeaders,
                sanitizedOptions, false, 0x27FFF);
        // The default converters run only when the patch changes the kind of an existing config.
        // A candidate of the same kind is returned as is.
        if (existing == null || existing.getKind() == candidate.getKind()) {
            return candidate;
        }
        var repairers = new LinkedHashMap<>();
        // Kotlin mapOf keeps insertion order, so the converters run username, password, mac,
        // serial, deviceId, deviceId2, each one receiving the previous one's result.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) DEFAULT_CONVERTERS).entrySet()) {
            if (!this.overrides.containsKey((String) entry.getKey())) {
                repairers.put(entry.getKey(), entry.getValue());
            }
        }
        var repaired = candidate;
        Iterator iterator = repairers.values().iterator();
        while (iterator.hasNext()) {
            repaired = (Config) ((Converter) iterator.next()).convert(repaired);
        }
        // An empty headers patch on a kind change clears the headers instead of carrying the old
        // ones over.
        if (!this.paramFilter.flag && this.paramFilter.first.isEmpty() && this.paramFilter.second.isEmpty()) {
            repaired = Config.copy(repaired, null, null, null, null, null, null, null, null, null, null, null, null, null, map, null, false, 0x37FFF);
        }
        return repaired;
    }

    /**
     * The patch that turns before into after: the config fields whose JSON differs, and the
     * options and headers put or removed.
     */
    public static ConfigMerger between(Config before, Config after) {
        Codec codec = SourceResolver.gsonInstance;
        JsonObject old = codec.toJsonTree(before).getAsJsonObject();
        JsonObject now = codec.toJsonTree(after).getAsJsonObject();
        LinkedHashMap overrides = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) now.entrySet()) {
            String key = (String) entry.getKey();
            // Only keys found in after are compared, so a field missing from after adds no
            // override; options and headers are covered by their own patches.
            if (!key.equals("options") && !key.equals("headers") && !Intrinsics.areEqual(entry.getValue(), old.get(key))) {
                overrides.put(key, entry.getValue());
            }
        }
        return new ConfigMerger(overrides, diff(before.getOptions(), after.getOptions()), diff(before.getHeaders(), after.getHeaders()));
    }

    /**
     * Example: before {a=1, b=2} and after {a=1, b=3, c=4} put b=3 and c=4 and remove nothing; an
     * empty after would remove a and b instead.
     */
    private static MapPatch diff(Map before, Map after) {
        LinkedHashMap put = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) after.entrySet()) {
            if (!Intrinsics.areEqual(before.get(entry.getKey()), entry.getValue())) {
                put.put(entry.getKey(), entry.getValue());
            }
        }
        LinkedHashSet removed = new LinkedHashSet(before.keySet());
        removed.removeAll(after.keySet());
        return new MapPatch(put, removed, false);
    }

    /**
     * Reads a map patch from a request body's object under key: string values are put, JSON null
     * removes the key. With allowed keys given, any other key is refused. A missing key changes
     * nothing.
     */
    public static MapPatch readMap(JsonObject body, String key, Set allowed) {
        LinkedHashMap put = new LinkedHashMap();
        LinkedHashSet removed = new LinkedHashSet();
        JsonElement element = body.get(key);
        if (element != null) {
            // A present member that is not an object fails the whole read, just like a bad entry
            // inside it.
            if (!(element instanceof JsonObject)) {
                throw new IllegalArgumentException("invalid_json");
            }
            for (Map.Entry entry : (Set<Map.Entry>) element.getAsJsonObject().entrySet()) {
                String name = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                // An empty allowed set lets every name through.
                if (!allowed.isEmpty() && !allowed.contains(name)) {
                    throw new IllegalArgumentException("invalid_json");
                }
                if (value instanceof EmptyInstance) {
                    removed.add(name);
                } else if (value instanceof JsonPrimitive && ((JsonPrimitive) value).isString()) {
                    // Example: {"lang":"en"} puts lang=en, while a number or nested object as the
                    // value throws IllegalArgumentException("invalid_json").
                    put.put(name, value.getAsString());
                } else {
                    throw new IllegalArgumentException("invalid_json");
                }
            }
        }
        return new MapPatch(put, removed, false);
    }

    /**
     * Maps each field name to the converter mergeConfig runs on a kind change; it is filled in the
     * static block below.
     */
    public static final Object DEFAULT_CONVERTERS;

    public static final LinkedHashSet DEFAULT_ORDER = SetsKt.linkedSetOf(
            EpgSettings.KEYS,
            ExtraEpgSettings.EXTRA_KEYS);

    /** DEFAULT_ORDER under the name PlaylistMenuAction reads. */
    public static final LinkedHashSet FIELD_KEYS = DEFAULT_ORDER;

    /**
     * Holds the six converter keys plus "address", seven names in all.
     */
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
        SENSITIVE_KEYS = ArraysKt.toSet(new String[]{"address", "username", "password", "mac", "serial", "deviceId", "deviceId2"});
    }
}
