/*
 * Serves a JSON settings API for playlist sources, channels, channel groups, EPG feeds,
 * diagnostics and the parental PIN. The static initializer builds the request schemas once and
 * registers thirteen of them by name in routes. handle answers only the exact method "GET" itself,
 * switching on the path, and hands every other method to handlePost, which switches on the path to
 * perform edits. Both read and write through the repository, channel, guide and parental
 * collaborators given to the constructor, and return a Responses.json result, or null for a path
 * they do not know. Failures leave as exceptions whose messages act as codes, such as
 * "channel_not_cached" or "provider.sources.playlist_only".
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bg.orbit.tv.R;


import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class ApiRoutes {
    /**
     * Four field rules shared by the channel/save and change schemas: id, the nested per-channel
     * settings object, a "base" object built with a null schema, and the favorite flag.
     */
    public static final Pair[] rootFields;
    /**
     * Key set passed with rootFields, as is for the change schema and with "pin" added for
     * channel/save.
     */
    public static final Set topLevelKeys;
    public static final ToolSchema groupSaveSpec;
    public static final ToolSchema sourceSaveSpec;
    public static final ToolSchema valuesSpec;
    /**
     * Maps each registered schema's name to the schema, in registration order; a later schema with
     * the same name would replace an earlier one.
     */
    public static final LinkedHashMap routes;
    /**
     * Three code strings; "channel_not_cached" is also the message that the epg/map route throws.
     */
    public static final Set errorCodes;
    public final SourceRepository repository;
    public final ChannelAccess channels;
    public final GuideRepository guide;
    public final ParentalGate parental;
    public final ContextHolder device;
    public final AppContextHolder2 appContext;
    /**
     * The shared SourceResolver.gsonInstance; source/save reads that static instance directly
     * rather than this field.
     */
    public final Codec gson;

    static {
        // Collects each AudioMode key, so the "player" setting accepts exactly these keys plus the
        // empty string.
        List<Object> playerKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(AudioMode.getEntries(), 10));
        for (AudioMode mode : AudioMode.getEntries()) {
            playerKeys.add(mode.getKey());
        }
        // Schema for the nested channel settings object; rank and epgOffset take their allowed
        // ranges from ChannelSettings, and the key set lists all eight fields.
        ToolSchema settings = PlatformServices.buildSchema("settings",
                new Pair[]{
                        new Pair("name", new StringParam(200, null, 6)),
                        new Pair("hidden", BoolSchema.INSTANCE),
                        new Pair("rank", new IntegerRangeSchema(ChannelSettings.getRankRange())),
                        new Pair("epgId", new StringParam(200, null, 6)),
                        new Pair("epgOffset", new IntegerRangeSchema(ChannelSettings.getOffsetRange())),
                        new Pair("locked", BoolSchema.INSTANCE),
                        new Pair("groupName", new StringParam(200, null, 6)),
                        new Pair("player", new EnumValueRule(CollectionsKt.plus(CollectionsKt.listOf(""), playerKeys)))},
                ArraysKt.toSet(new String[]{"name", "hidden", "rank", "epgId", "epgOffset", "locked", "groupName", "player"}), 8);
        // The same array is reused by channel/save (wrapped with sourceId and pin) and by change
        // (the element schema of channels/save).
        rootFields = new Pair[]{
                new Pair("id", ParamTypes.ID),
                new Pair("settings", new ConfigParam(settings)),
                new Pair("base", new ConfigParam((ToolSchema) null)),
                new Pair("favorite", BoolSchema.INSTANCE)};
        topLevelKeys = ArraysKt.toSet(new String[]{"base", "favorite"});

        // group/save accepts an id, a name and a list of 0 to 10000 channel ids.
        groupSaveSpec = PlatformServices.buildSchema("group/save", new Pair[]{
                new Pair("id", new StringParam(80, null, 4)),
                new Pair("name", new StringParam(120, null, 4)),
                new Pair("channels", new ArraySchema(ParamTypes.ID, new IntRange(0, 10000), null))}, null, 12);

        // Media servers (Jellyfin, DLNA) cannot be created through the source editor.
        List<Object> sourceKinds = new ArrayList<>();
        // Stores enum constant names, which are the same strings the "sources" route reports as
        // "kind".
        for (ServerType kind : ServerType.getEntries()) {
            if (kind != ServerType.JELLYFIN && kind != ServerType.DLNA) {
                sourceKinds.add(kind.name());
            }
        }
        // The source editor schema is derived from a prototype Config, with "kind" narrowed to the
        // names above and headers and options taken as objects of text values.
        sourceSaveSpec = Schemas.fromPrototype("source/save",
                new Config(null, null, null, null, null, null, null, null, 262143),
                new Pair("kind", new EnumValueRule(sourceKinds)),
                new Pair("headers", new ObjectSchema(ParamTypes.TEXT)),
                new Pair("options", new ObjectSchema(ParamTypes.TEXT)));

        // One rule per MagProfiles field: free text capped at the field's limit when it has no
        // allowed values, otherwise an enum of those values.
        List<Pair> valueFields = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(MagProfiles.FIELDS, 10));
        for (FieldSpec field : MagProfiles.FIELDS) {
            ValidatorBase rule;
            if (field.allowedValues().isEmpty()) {
                rule = new StringParam(field.limit, null, 6);
            } else {
                rule = new EnumValueRule(field.allowedValues());
            }
            valueFields.add(new Pair(field.key, rule));
        }
        Pair[] valuePairs = valueFields.toArray(new Pair[0]);
        // The key set is every field key, so each profile value is listed in it.
        List<String> valueKeys = new ArrayList<>(valueFields.size());
        for (Pair pair : valueFields) {
            valueKeys.add((String) pair.getFirst());
        }
        valuesSpec = PlatformServices.buildSchema("values", Arrays.copyOf(valuePairs, valuePairs.length),
                CollectionsKt.toSet(valueKeys), 8);

        // Schema for one EPG feed, derived from an empty ExtraEpgFeed plus a "stored" entry;
        // epg/save removes "stored" before turning a feed into an ExtraEpgFeed.
        ToolSchema feedSpec = Schemas.fromPrototype("feed", new ExtraEpgFeed("", ""),
                new Pair("stored", new ConfigParam((ToolSchema) null)));
        ToolSchema firmwareSaveSpec = Schemas.named("source/firmware/save");
        ToolSchema firmwarePreviewSpec = Schemas.named("source/firmware/preview");
        // epg/save takes a source id, up to 5000 feed objects and the "first" flag.
        ToolSchema epgSaveSpec = PlatformServices.buildSchema("epg/save", new Pair[]{
                new Pair("id", ParamTypes.ID),
                new Pair("feeds", new ArraySchema(new ConfigParam(feedSpec), new IntRange(0, 5000), null)),
                new Pair("first", BoolSchema.INSTANCE)}, null, 12);
        // group-order takes the full list of group names, up to 5000.
        ToolSchema groupOrderSpec = PlatformServices.buildSchema("group-order", new Pair[]{
                new Pair("names", new ArraySchema(ParamTypes.TEXT, new IntRange(0, 5000), null))}, null, 12);
        // Proxy edit schema; every field except id is in the key set.
        ToolSchema proxySpec = PlatformServices.buildSchema("source/proxy", new Pair[]{
                        new Pair("id", ParamTypes.ID),
                        new Pair("address", ParamTypes.TEXT),
                        new Pair("username", ParamTypes.TEXT),
                        new Pair("password", ParamTypes.TEXT),
                        new Pair("streamProxyResolve", BoolSchema.INSTANCE),
                        new Pair("minimalGetProfile", BoolSchema.INSTANCE),
                        new Pair("streamForwardedFor", ParamTypes.TEXT)},
                ArraysKt.toSet(new String[]{"address", "username", "password", "streamProxyResolve", "minimalGetProfile",
                        "streamForwardedFor"}), 8);
        ToolSchema importSpec = PlatformServices.buildSchema("source/import", new Pair[]{
                new Pair("json", ParamTypes.TEXT)}, null, 12);
        ToolSchema feedRefreshSpec = PlatformServices.buildSchema("epg/feeds/refresh", new Pair[]{
                        new Pair("feed", ParamTypes.TEXT),
                        new Pair("force", BoolSchema.INSTANCE)},
                ArraysKt.toSet(new String[]{"feed", "force"}), 8);
        ToolSchema pinSpec = PlatformServices.buildSchema("parental/pin", new Pair[]{
                        new Pair("current", ParamTypes.PIN),
                        new Pair("pin", ParamTypes.PIN)},
                ArraysKt.toSet(new String[]{"current", "pin"}), 8);

        // channel/save schema: sourceId, then the four root fields, then pin, with "base",
        // "favorite" and "pin" as the key set.
        List<Pair> channelSaveFields = new ArrayList<>();
        channelSaveFields.add(new Pair("sourceId", ParamTypes.SOURCE_ID));
        channelSaveFields.addAll(Arrays.asList(rootFields));
        channelSaveFields.add(new Pair("pin", ParamTypes.PIN));
        ToolSchema channelSaveSpec = PlatformServices.buildSchema("channel/save",
                channelSaveFields.toArray(new Pair[channelSaveFields.size()]), SetsKt.plus(topLevelKeys, "pin"), 8);
        ToolSchema changeSpec = PlatformServices.buildSchema("change", Arrays.copyOf(rootFields, rootFields.length),
                topLevelKeys, 8);
        // Batch save takes 1 to 200 change objects per request; "id" is passed where the other
        // array rules here pass null.
        ToolSchema channelsSaveSpec = PlatformServices.buildSchema("channels/save", new Pair[]{
                        new Pair("sourceId", ParamTypes.SOURCE_ID),
                        new Pair("changes", new ArraySchema(new ConfigParam(changeSpec), new IntRange(1, 200), "id")),
                        new Pair("pin", ParamTypes.PIN)},
                SetsKt.setOf("pin"), 8);
        // Provider group edit; sourceId and group identify the group, and the key set covers name,
        // hidden, locked and pin.
        ToolSchema providerGroupSaveSpec = PlatformServices.buildSchema("provider-group/save", new Pair[]{
                        new Pair("sourceId", ParamTypes.SOURCE_ID),
                        new Pair("group", new StringParam(200, null, 6)),
                        new Pair("name", new StringParam(200, null, 6)),
                        new Pair("hidden", BoolSchema.INSTANCE),
                        new Pair("locked", BoolSchema.INSTANCE),
                        new Pair("pin", ParamTypes.PIN)},
                ArraysKt.toSet(new String[]{"name", "hidden", "locked", "pin"}), 8);

        // Only these thirteen schemas go into routes; settings, feedSpec and changeSpec appear
        // only nested inside them, and valuesSpec only as a public field.
        List<ToolSchema> specs = CollectionsKt.listOf(new ToolSchema[]{sourceSaveSpec, firmwareSaveSpec,
                firmwarePreviewSpec, epgSaveSpec, groupOrderSpec, proxySpec, importSpec, feedRefreshSpec, pinSpec,
                channelSaveSpec, channelsSaveSpec, providerGroupSaveSpec, groupSaveSpec});
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(specs, 10));
        // Presized from the list length, with a floor of 16 buckets.
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (ToolSchema spec : specs) {
            map.put(spec.name, spec);
        }
        routes = map;
        errorCodes = ArraysKt.toSet(new String[]{"stale_channel", "pin_first", "channel_not_cached"});
    }

    /**
     * Keeps the collaborators; the JSON codec is not injected but taken from SourceResolver.
     */
    public ApiRoutes(SourceRepository repository, ChannelAccess channels, GuideRepository guide,
            ParentalGate parental, ContextHolder device, AppContextHolder2 appContext) {
        this.repository = repository;
        this.channels = channels;
        this.guide = guide;
        this.parental = parental;
        this.device = device;
        this.appContext = appContext;
        this.gson = SourceResolver.gsonInstance;
    }

    /**
     * Returns null when the key is absent, so callers can tell "not sent" from false; a present
     * value is read with getAsBoolean.
     */
    public static Boolean optionalBoolean(String key, JsonObject json) {
        if (json.has(key)) {
            JsonElement element = json.get(key);
            return element != null ? element.getAsBoolean() : false;
        }
        return null;
    }

    /**
     * Reads "id", throwing an InvalidArgumentException that names the field when it is missing,
     * and checks it against ParamTypes.ID before returning it as a string.
     */
    public static String requireId(JsonObject json) {
        ValidatorBase rule = ParamTypes.ID;
        JsonElement element = json.get("id");
        if (element == null) {
            throw new InvalidArgumentException("id", "Missing field 'id'.");
        }
        rule.validate("id", element);
        return element.getAsString();
    }

    public static HttpResponse savedResponse(int count) {
        // Body {"ok": true, "saved": count}; count is how many changes were submitted.
        return Responses.json(0, MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("saved", count)), 6);
    }

    public static HttpResponse okResponse() {
        return Responses.json(0, MapsKt.mapOf(new Pair("ok", Boolean.TRUE)), 6);
    }

    /**
     * Falls back when the key is missing, holds an EmptyInstance, or reads as a null string; for
     * example optString("pin", "", body) on a body without "pin" gives "".
     */
    public static String optString(String key, String fallback, JsonObject json) {
        JsonElement element = json.get(key);
        if (element != null) {
            if (element instanceof EmptyInstance) {
                element = null;
            }
            if (element != null) {
                String value = element.getAsString();
                if (value != null) {
                    return value;
                }
            }
        }
        return fallback;
    }

    /**
     * Any method string other than exactly "GET" goes to handlePost, so "get" or "PUT" are treated
     * as edits; an unknown GET path returns null.
     */
    public final HttpResponse handle(String method, String path, Map query, JsonObject body)
            throws IOException, URISyntaxException {
        if (!method.equals("GET")) {
            return handlePost(path, body);
        }
        switch (path) {
            case "sources": {
                // Pages hold 80 items; page * 80 goes into the query, only the first 80 returned
                // rows are shown, and hasMore is true when more than 80 came back, e.g. 81 rows
                // give 80 items and hasMore true.
                int page = MagProfileUtils.page(query);
                ArrayList summaries = LibraryDatabase.listSourcesWithDefaults(repository.getDatabase(), page * 80, 0, 14);
                Iterable visible = CollectionsKt.take(summaries, 80);
                List<Object> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visible, 10));
                for (Object item : visible) {
                    SourceSummary summary = (SourceSummary) item;
                    Config config = summary.config;
                    ServerType kind = config.getKind();
                    // mediaServer marks Jellyfin and DLNA sources, the kinds that the edit routes
                    // reject.
                    items.add(MapsKt.mapOf(
                            new Pair("id", config.getId()),
                            new Pair("name", config.getName()),
                            new Pair("kind", config.getKind().name()),
                            new Pair("enabled", config.isEnabled()),
                            new Pair("count", summary.channelCount),
                            new Pair("updated", summary.updatedAt),
                            new Pair("mediaServer", kind == ServerType.JELLYFIN || kind == ServerType.DLNA)));
                }
                return Responses.json(0, MapsKt.mapOf(
                        new Pair("page", page),
                        new Pair("hasMore", summaries.size() > 80),
                        new Pair("items", items)), 6);
            }
            case "epg/feeds": {
                LibraryDatabase db = repository.getDatabase();
                // Builds an id-to-name map of every source so each feed can label the playlists
                // that use it.
                List summaries = db.getAllSources();
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(summaries, 10));
                LinkedHashMap names = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Object item : summaries) {
                    SourceSummary summary = (SourceSummary) item;
                    names.put(summary.config.getId(), summary.config.getName());
                }
                // The refresh interval comes from the "epg_refresh_hours" preference, 12 when
                // unset, passed through RefreshPolicy.coerceHours.
                Pair refreshHours = new Pair("refreshHours",
                        RefreshPolicy.coerceHours(db.prefs.getInt("epg_refresh_hours", 12)));
                Pair historyDays = new Pair("historyDays", db.getEpgHistoryDays());
                List<Object> statuses = new ArrayList<>();
                // Reads every stored feed status ordered by URL; try-with-resources closes the
                // cursor even if a row fails to read.
                try (Cursor cursor = db.getEpgStore().writableDb()
                        .rawQuery("SELECT key,url,fetched_at,checked_at,etag,last_modified,programme_count,channel_count,error FROM epg_feeds ORDER BY url",
                                null)) {
                    while (cursor.moveToNext()) {
                        statuses.add(EpgDao.readFeed(cursor));
                    }
                }
                List<Object> feeds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(statuses, 10));
                for (Object item : statuses) {
                    FeedRecord status = (FeedRecord) item;
                    // A playlist id missing from the name map is reported with a null name.
                    List playlistIds = db.getEpgStore().sourcesForFeed(status.key);
                    List<Object> playlists = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(playlistIds, 10));
                    for (Object idItem : playlistIds) {
                        String playlistId = (String) idItem;
                        playlists.add(MapsKt.mapOf(new Pair("id", playlistId), new Pair("name", names.get(playlistId))));
                    }
                    // "conditional" is true when the feed stored an ETag or a Last-Modified value.
                    feeds.add(MapsKt.mapOf(
                            new Pair("feed", status.key),
                            new Pair("url", status.url),
                            new Pair("fetchedAtMs", status.fetchedAt),
                            new Pair("checkedAtMs", status.checkedAt),
                            new Pair("programmes", status.programmes),
                            new Pair("channels", status.channels),
                            new Pair("error", status.error),
                            new Pair("conditional", status.etag != null || status.lastModified != null),
                            new Pair("playlists", playlists)));
                }
                return Responses.json(0, MapsKt.mapOf(refreshHours, historyDays, new Pair("feeds", feeds)), 6);
            }
            case "epg/map": {
                LibraryDatabase db = repository.getDatabase();
                // Both ids are required; a missing value becomes "" and a blank one fails the
                // requirement.
                String sourceId = (String) query.get("sourceId");
                if (sourceId == null) {
                    sourceId = "";
                }
                String channelId = (String) query.get("channelId");
                if (channelId == null) {
                    channelId = "";
                }
                if (StringsKt.isBlank(sourceId) || StringsKt.isBlank(channelId)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                Channel channel = db.getChannel(sourceId, channelId);
                // An unknown channel and an unknown source both fail with the same code.
                if (channel == null) {
                    throw new IllegalStateException("channel_not_cached");
                }
                Config source = db.getSource(sourceId);
                if (source == null) {
                    throw new IllegalStateException("channel_not_cached");
                }
                ChannelSettings settings = db.getChannelSetting(channel.getId());
                // A non-blank override in the channel settings wins over the playlist's EPG id.
                String epgId;
                if (settings != null) {
                    epgId = settings.getEpgId();
                    if (epgId != null) {
                        if (StringsKt.isBlank(epgId)) {
                            epgId = null;
                        }
                        if (epgId == null) {
                            epgId = channel.getEpgId();
                        }
                    } else {
                        epgId = channel.getEpgId();
                    }
                } else {
                    epgId = channel.getEpgId();
                }
                // The chosen id is also cleared when blank, so a blank override plus a blank
                // playlist id leaves no id and no mapping lookup; e.g. override "  " with playlist
                // id "bbc1" gives "bbc1".
                if (StringsKt.isBlank(epgId)) {
                    epgId = null;
                }
                EpgMapping mapping;
                if (epgId != null) {
                    // Takes at most one stored mapping for this source and EPG id; the row gives
                    // the feed, the XMLTV id and the "by" value.
                    try (Cursor cursor = db.getEpgStore().writableDb()
                            .rawQuery("SELECT feed,xmltv_id,by FROM epg_map WHERE source_id=? AND epg_id=? LIMIT 1",
                                    new String[]{sourceId, epgId})) {
                        if (cursor.moveToFirst()) {
                            mapping = new EpgMapping(sourceId, epgId, cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2));
                        } else {
                            mapping = null;
                        }
                    }
                } else {
                    mapping = null;
                }
                List feedKeys = db.getEpgStore().feedsForSource(sourceId);
                String folded = EpgParsingUtils.normalizeTitle(channel.getName());
                List candidates;
                // Name-matched candidates are only searched when no mapping exists and the source
                // has feeds; otherwise an empty list is returned.
                if (mapping == null && !feedKeys.isEmpty()) {
                    ArrayList<Object> found = new ArrayList<>();
                    for (Object item : feedKeys) {
                        String feed = (String) item;
                        SQLiteDatabase readableDatabase = db.getReadableDatabase();
                        // The folded title is used both ways: feed channels whose folded name
                        // contains it, or whose folded name it contains; e.g. "bbc one" matches
                        // "bbc one hd" and "bbc".
                        String[] args = new String[]{feed, "%" + folded + "%", folded};
                        List<Object> rows = new ArrayList<>();
                        // The join on gen keeps only channel rows from the feed's current
                        // generation; each feed contributes up to 10 rows.
                        try (Cursor cursor = readableDatabase.rawQuery("SELECT c.xmltv_id,c.name FROM epg_feed_channels c JOIN epg_feeds e ON e.key=c.feed AND e.gen=c.gen WHERE c.feed=? AND (c.folded LIKE ? OR ? LIKE '%' || c.folded || '%') LIMIT 10",
                                args)) {
                            while (cursor.moveToNext()) {
                                rows.add(MapsKt.mapOf(
                                        new Pair("feed", feed),
                                        new Pair("xmltvId", cursor.getString(0)),
                                        new Pair("name", cursor.getString(1))));
                            }
                        }
                        found.addAll(rows);
                    }
                    // Rows are gathered feed by feed in feedsForSource order, then cut to the
                    // first 10 overall.
                    candidates = CollectionsKt.take(found, 10);
                } else {
                    candidates = CollectionsKt.emptyList();
                }
                String overrideEpgId;
                // Reports the override only when it is non-blank, separately from the resolved id
                // used above.
                if (settings == null || (overrideEpgId = settings.getEpgId()) == null || StringsKt.isBlank(overrideEpgId)) {
                    overrideEpgId = null;
                }
                // "feeds" when the source has extra EPG feeds, else "none" for M3U sources and
                // "provider" for all other kinds.
                String guideKind = !ExtraEpgSettings.feedKeys(source).isEmpty()
                        ? "feeds"
                        : source.getKind() == ServerType.M3U ? "none" : "provider";
                Map mappingInfo;
                if (mapping != null) {
                    mappingInfo = MapsKt.mapOf(
                            new Pair("feed", mapping.feed),
                            new Pair("xmltvId", mapping.xmltvId),
                            new Pair("by", mapping.by));
                } else {
                    mappingInfo = null;
                }
                return Responses.json(0, MapsKt.mapOf(
                        new Pair("sourceId", sourceId),
                        new Pair("channelId", channelId),
                        new Pair("name", channel.getName()),
                        new Pair("tvgId", channel.getEpgId()),
                        new Pair("overrideEpgId", overrideEpgId),
                        new Pair("settings", ChannelSettings.Companion.withDefaults(channel.getId(), settings)),
                        new Pair("guide", guideKind),
                        new Pair("feeds", feedKeys),
                        new Pair("mapping", mappingInfo),
                        new Pair("candidates", candidates)), 2);
            }
            case "groups": {
                return Responses.json(0, channels.groups.loadGroups(), 6);
            }
            case "source/firmware": {
                String id = (String) query.get("id");
                // A missing id becomes "", and requireSource rejects media server sources before
                // firmware info is built.
                return Responses.json(0, appContext.firmwareInfo(requireSource(id == null ? "" : id)), 6);
            }
            case "source": {
                String id = (String) query.get("id");
                Config source = repository.getSource(id == null ? "" : id);
                ServerType kind = source.getKind();
                Object result;
                // Playlist sources get the full serialized config; media servers get only id,
                // name, kind and enabled.
                if (kind != ServerType.JELLYFIN && kind != ServerType.DLNA) {
                    Codec codec = this.gson;
                    JsonObject tree = codec.toJsonTree(source).getAsJsonObject();
                    // The serialized config goes through ProfileUtils.markStoredKeys with the
                    // address, EPG URL, credential, device and header/option keys.
                    JsonObject masked = ProfileUtils.markStoredKeys(ArraysKt.toSet(new String[]{"address", "epgUrl", "username",
                            "password", "mac", "serial", "deviceId", "deviceId2", "headers", "options"}), tree);
                    result = masked;
                    // The httpProxy option is split into address, username and password and
                    // returned as a separate "proxy" object marked the same way.
                    String proxy = (String) source.getOptions().get("httpProxy");
                    ProxyFormState proxyFields = CommonUtils3.toProxyForm(proxy != null ? proxy : "");
                    JsonObject proxyTree = codec.toJsonTree(MapsKt.mapOf(
                            new Pair("address", proxyFields.address),
                            new Pair("username", proxyFields.username),
                            new Pair("password", proxyFields.password))).getAsJsonObject();
                    masked.add("proxy", ProfileUtils.markStoredKeys(ArraysKt.toSet(new String[]{"address", "username", "password"}),
                            proxyTree));
                    Map options = source.getOptions();
                    // The returned "options" object replaces the full options map with only these
                    // four entries.
                    Map kept = new LinkedHashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) options.entrySet()) {
                        String key = (String) entry.getKey();
                        if (ArraysKt.toSet(new String[]{"streamProxyResolve", "minimalGetProfile", "streamForwardedFor",
                                "extraEpgFirst"}).contains(key)) {
                            kept.put(entry.getKey(), entry.getValue());
                        }
                    }
                    masked.add("options", codec.toJsonTree(kept).getAsJsonObject());
                    // Each extra EPG feed is serialized with its "address" marked by
                    // markStoredKeys.
                    Iterable feeds = ExtraEpgSettings.parseExtraEpg(source);
                    ArrayList<Object> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(feeds, 10));
                    for (Object feed : feeds) {
                        JsonObject feedTree = codec.toJsonTree(feed).getAsJsonObject();
                        list.add(ProfileUtils.markStoredKeys(SetsKt.setOf("address"), feedTree));
                    }
                    masked.add("epgFeeds", codec.toJsonTree(list));
                } else {
                    result = MapsKt.mapOf(
                            new Pair("id", source.getId()),
                            new Pair("name", source.getName()),
                            new Pair("kind", source.getKind().name()),
                            new Pair("enabled", source.isEnabled()));
                }
                return Responses.json(0, result, 6);
            }
            case "diagnostics": {
                Context context = device.context;
                // Device information comes from the device context, while text formatting and the
                // label string use the app context.
                Map info = Diagnostics.collect(context);
                // The label shows whether the "programme_reminders" notification channel is
                // enabled.
                boolean notificationsEnabled = NotificationSettings.isChannelEnabled(context, "programme_reminders");
                String text = Diagnostics.format(appContext.context, info);
                String label = appContext.getString(notificationsEnabled
                        ? R.string.notifications_setting_on
                        : R.string.notifications_setting_off);
                return Responses.json(0, MapsKt.mapOf(
                        new Pair("text", text),
                        new Pair("notificationsEnabled", notificationsEnabled),
                        new Pair("notificationLabel", label)), 6);
            }
            case "group-order": {
                ArrayList names = channels.groupOrder();
                return Responses.json(0, MapsKt.mapOf(new Pair("names", names)), 6);
            }
            case "provider-groups": {
                String sourceId = (String) query.get("sourceId");
                // Same 80-item paging and hasMore rule as "sources"; sourceId must be non-blank.
                if (sourceId == null) {
                    sourceId = "";
                }
                if (StringsKt.isBlank(sourceId)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                int page = MagProfileUtils.page(query);
                LibraryDatabase db = repository.getDatabase();
                // The page of groups is read through runInTransaction keyed by the source id.
                List groups = (List) db.runInTransaction(sourceId, new ChannelGroupQuery(db, sourceId, page * 80, 0));
                Iterable visible = CollectionsKt.take(groups, 80);
                List<Object> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visible, 10));
                for (Object item : visible) {
                    ChannelGroupSummary group = (ChannelGroupSummary) item;
                    // Lock state is looked up through a placeholder channel carrying only the group and source.
                    Boolean locked = parental.isChannelEnabled(new Channel("", "", "", group.name, null, null, null,
                            sourceId, null, null, 0, null, null, false, false, null, 65392));
                    items.add(MapsKt.mapOf(
                            new Pair("name", group.name),
                            new Pair("count", group.count),
                            new Pair("hidden", group.hidden),
                            new Pair("locked", locked)));
                }
                return Responses.json(0, MapsKt.mapOf(
                        new Pair("page", page),
                        new Pair("hasMore", groups.size() > 80),
                        new Pair("items", items)), 6);
            }
            case "parental": {
                return Responses.json(0, MapsKt.mapOf(
                        new Pair("enabled", parental.isOwnPin()),
                        new Pair("groups", parental.getGroups())), 6);
            }
            case "channels": {
                String sourceId = (String) query.get("sourceId");
                if (sourceId == null) {
                    sourceId = "";
                }
                if (StringsKt.isBlank(sourceId)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // Favorites are loaded once and matched by channel id for every row on the page.
                Set favorites = channels.favorites.loadFavorites();
                // The search text comes from "q" and is checked against ParamTypes.QUERY.
                String search = MagProfileUtils.queryParam(query, "q", ParamTypes.QUERY);
                int page = MagProfileUtils.page(query);
                // Reads one page in manager view for a remote caller; a null page means the source
                // no longer exists.
                ChannelPage result = channels.queryPlaylist(channels.buildSettings(), sourceId, null, search, page,
                        PanelKind.MANAGER, RequestAudience.REMOTE);
                if (result == null) {
                    throw new IllegalStateException("provider.sources.removed");
                }
                Iterable rows = result.items;
                List<Object> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
                for (Object item : rows) {
                    RowSelection row = (RowSelection) item;
                    Channel channel = row.channel;
                    items.add(MapsKt.mapOf(
                            new Pair("id", channel.getId()),
                            new Pair("sourceId", channel.getSourceId()),
                            new Pair("name", channel.getName()),
                            new Pair("group", channel.getGroup()),
                            new Pair("archiveDays", channel.getArchiveDays()),
                            new Pair("favorite", favorites.contains(channel.getId())),
                            new Pair("settings", ChannelSettings.Companion.withDefaults(channel.getId(), row.tag))));
                }
                return Responses.json(0, MapsKt.mapOf(
                        new Pair("page", page),
                        new Pair("hasMore", result.hasMore),
                        new Pair("revision", result.revision),
                        new Pair("items", items)), 6);
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Loads the source and rejects Jellyfin and DLNA with "provider.sources.playlist_only"; every
     * edit route aimed at an existing playlist source calls it.
     */
    public final Config requireSource(String id) {
        Config source = repository.getSource(id);
        ServerType kind = source.getKind();
        if (kind == ServerType.JELLYFIN || kind == ServerType.DLNA) {
            throw new IllegalArgumentException("provider.sources.playlist_only");
        }
        return source;
    }

    /**
     * Applies all channel patches as one SubtitleTask on the channel transaction runner with a
     * 10000L timeout; missing sourceId or pin become "". The callers catch RefusedChangesException
     * around this call.
     */
    public final int saveChanges(JsonObject body, Map changes) {
        String sourceId = optString("sourceId", "", body);
        String pin = optString("pin", "", body);
        ChannelAccess editor = this.channels;
        Pair result = (Pair) editor.transactions.runWithTimeout(10000L, new SubtitleTask(changes, editor, pin, sourceId, 11));
        // The result's first part is published as changed; favorite keys are included only when
        // the second part is above zero.
        ChannelAccess.publish(editor, (List) result.getFirst(), null,
                ((Number) result.getSecond()).intValue() > 0 ? SettingsKeys.FAVORITES_KEYS : SetsKt.emptySet(), 2);
        // Returns how many patches were submitted, one per distinct id.
        return changes.size();
    }

    /**
     * Every path edits state or checks input; an unknown path returns null, and any throwable,
     * checked or not, leaves unchanged through sneakyThrow.
     */
    public final HttpResponse handlePost(String path, JsonObject body) throws URISyntaxException {
        try {
            switch (path) {
                case "parental/lock": {
                    parental.clearRetryLock();
                    return okResponse();
                }
                case "channels/save": {
                    try {
                        // Each change is keyed by its id; a repeated id replaces the earlier patch
                        // in the map, and one change without an id aborts the batch before
                        // anything is saved.
                        ValueList changes = body.getAsJsonArray("changes");
                        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(changes, 10));
                        Map map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                        for (JsonElement element : changes) {
                            String id = requireId(element.getAsJsonObject());
                            JsonObject change = element.getAsJsonObject();
                            ActionRouter apply = new ActionRouter(16, this, change);
                            Boolean favorite = optionalBoolean("favorite", change);
                            map.put(id, new ChannelPatch(apply, favorite));
                        }
                        return savedResponse(saveChanges(body, map));
                    } catch (RefusedChangesException e) {
                        Map failures = e.failures;
                        ArrayList<Object> refused = new ArrayList<>(failures.size());
                        for (Map.Entry entry : (Set<Map.Entry>) failures.entrySet()) {
                            String key = (String) entry.getKey();
                            Throwable value = (IllegalStateException) entry.getValue();
                            refused.add(MapsKt.mapOf(new Pair("id", key), new Pair("code", value.getMessage())));
                        }
                        return Responses.json(0, MapsKt.mapOf(
                                new Pair("ok", Boolean.FALSE),
                                new Pair("refused", refused)), 6);
                    }
                }
                case "provider-group/save": {
                    String sourceId = optString("sourceId", "", body);
                    String group = optString("group", "", body);
                    // Name stays null when absent, so only sent fields change; hidden and locked
                    // are likewise null when absent.
                    String name = body.has("name") ? optString("name", "", body) : null;
                    Boolean hidden = optionalBoolean("hidden", body);
                    Boolean locked = optionalBoolean("locked", body);
                    String pin = optString("pin", "", body);
                    channels.saveProviderGroup(sourceId, group, name, hidden, locked, RequestAudience.REMOTE, pin);
                    return okResponse();
                }
                case "source/firmware/preview": {
                    // Applies the profile values to a copy and reports its version; this route
                    // never writes to the repository.
                    Config patched = MagProfiles.applyPatch(requireSource(requireId(body)), MagProfileUtils.parseProfileValues(body));
                    return Responses.json(0, MapsKt.mapOf(new Pair("version", MagProfiles.getVersion(patched))), 6);
                }
                case "epg/save": {
                    Config source = requireSource(requireId(body));
                    Iterable existingFeeds = ExtraEpgSettings.parseExtraEpg(source);
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(existingFeeds, 10));
                    // Stored feeds are indexed by id so a feed sent without an address can recover
                    // it.
                    LinkedHashMap byKey = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                    for (Object item : existingFeeds) {
                        byKey.put(((ExtraEpgFeed) item).getId(), item);
                    }
                    ValueList feeds = body.getAsJsonArray("feeds");
                    ArrayList<Object> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(feeds, 10));
                    for (JsonElement element : feeds) {
                        // The copy is edited so "stored" and the filled address never change the
                        // request body.
                        JsonObject feed = element.getAsJsonObject().deepCopy();
                        feed.remove("stored");
                        // Feeds sent without an address keep the stored one.
                        if (!feed.has("address")) {
                            ExtraEpgFeed existing = (ExtraEpgFeed) byKey.get(optString("id", "", feed));
                            String address;
                            // e.g. feed {"id": "f1"} takes the stored f1 address; an unknown id
                            // gets "".
                            if (existing == null || (address = existing.getAddress()) == null) {
                                address = "";
                            }
                            feed.addProperty("address", address);
                        }
                        list.add(gson.fromJson(feed, ExtraEpgFeed.class));
                    }
                    String id = source.getId();
                    Config updated = ExtraEpgSettings.withExtraEpg(source, list);
                    JsonElement first = body.get("first");
                    // "first" defaults to false; the difference between the loaded source and the
                    // edited one is applied to whatever config update passes in.
                    ConfigMerger patch = ConfigMerger.between(source,
                            ExtraEpgSettings.withExtraEpgFirst(updated, first != null ? first.getAsBoolean() : false));
                    repository.update(id, config -> patch.mergeConfig((Config) config));
                    return okResponse();
                }
                case "group-order": {
                    // The new order is the full list of names as sent.
                    ValueList names = body.getAsJsonArray("names");
                    ArrayList<Object> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(names, 10));
                    for (JsonElement element : names) {
                        list.add(element.getAsString());
                    }
                    channels.setGroupOrder(list);
                    return okResponse();
                }
                case "source/save": {
                    // The allowed keys are the keys Gson writes for a prototype Config built
                    // the same way as the one behind sourceSaveSpec. The two constructions must
                    // stay identical, or the schema and this check will accept different keys.
                    Set allowed = SourceResolver.gsonInstance.toJsonTree(new Config(null, null, null, null, null, null, null,
                            null, 262143)).getAsJsonObject().keySet();
                    // Every body key must appear on that prototype Config, otherwise the request
                    // fails with "invalid_json".
                    Set<String> keys = body.keySet();
                    if (!keys.isEmpty()) {
                        for (String key : keys) {
                            if (!allowed.contains(key)) {
                                throw new IllegalArgumentException("invalid_json");
                            }
                        }
                    }
                    for (Map.Entry<String, JsonElement> entry : (Set<Map.Entry<String, JsonElement>>) body.entrySet()) {
                        // Any field holding an EmptyInstance also fails with "invalid_json".
                        if (entry.getValue() instanceof EmptyInstance) {
                            throw new IllegalArgumentException("invalid_json");
                        }
                    }
                    // options and headers are taken out of the plain fields and read separately as
                    // map patches.
                    ArrayList<Map.Entry<String, JsonElement>> kept = new ArrayList<>();
                    for (Map.Entry<String, JsonElement> entry : (Set<Map.Entry<String, JsonElement>>) body.entrySet()) {
                        if (!"options".equals(entry.getKey()) && !"headers".equals(entry.getKey())) {
                            kept.add(entry);
                        }
                    }
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(kept, 10));
                    Map fields = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                    for (Map.Entry<String, JsonElement> entry : kept) {
                        fields.put(entry.getKey(), entry.getValue());
                    }
                    // Option keys are limited to SourceValidator.allowedOptionKeys; headers get an
                    // empty set.
                    MapPatch options = ConfigMerger.readMap(body, "options", SourceValidator.allowedOptionKeys);
                    MapPatch headers = ConfigMerger.readMap(body, "headers", SetsKt.emptySet());
                    ConfigMerger patch = new ConfigMerger(fields, options, headers);
                    String id = optString("id", "", body);
                    String existingId;
                    // A blank id, or an id with no stored source, creates a new source; e.g.
                    // {"id": ""} creates, while an id that exists updates it.
                    if (!StringsKt.isBlank(id)) {
                        existingId = id;
                    } else {
                        existingId = null;
                    }
                    String savedId;
                    if ((existingId != null ? repository.getDatabase().getSource(existingId) : null) == null) {
                        // The new config is built from the patch alone, and its kind is checked so
                        // a media server cannot be created here.
                        Config config = patch.mergeConfig(null);
                        ServerType kind = config.getKind();
                        if (kind == ServerType.JELLYFIN || kind == ServerType.DLNA) {
                            throw new IllegalArgumentException("provider.sources.playlist_only");
                        }
                        // The copy runs on the repository edit runner with a 10000L timeout; its
                        // result pair is the previous and current config.
                        Pair saved = (Pair) repository.edits.runWithTimeout(10000L, new CopyTask(repository, config, 1));
                        Config previous = (Config) saved.getFirst();
                        Config current = (Config) saved.getSecond();
                        Set changedKinds = SettingsKeys.diffRelevant(previous, current);
                        Set changedIds = SetsKt.setOf(current.getId());
                        List refreshes = CollectionsKt.listOf(new SourceFlag(current.getId(), false));
                        // Publishes the changed setting kinds, the new id and a refresh entry for
                        // it.
                        repository.publishChange(new LibraryChange(changedKinds, changedIds, null, null, refreshes, 12));
                        savedId = config.getId();
                    } else {
                        // The merged result's kind is checked too, so an update cannot turn a
                        // playlist source into a media server.
                        ServerType kind = patch.mergeConfig(requireSource(id)).getKind();
                        if (kind == ServerType.JELLYFIN || kind == ServerType.DLNA) {
                            throw new IllegalArgumentException("provider.sources.playlist_only");
                        }
                        savedId = repository.update(id, new ActionFunction(13, patch)).getId();
                    }
                    return Responses.json(0, MapsKt.mapOf(new Pair("id", savedId)), 6);
                }
                case "channel/save": {
                    try {
                        String id = requireId(body);
                        ActionRouter apply = new ActionRouter(16, this, body);
                        Boolean favorite = optionalBoolean("favorite", body);
                        ChannelPatch change = new ChannelPatch(apply, favorite);
                        saveChanges(body, MapsKt.mapOf(new Pair(id, change)));
                    } catch (RefusedChangesException e) {
                        // A single save refused in the batch rethrows its first failure, which the
                        // outer catch passes on.
                        throw (Throwable) CollectionsKt.first(e.failures.values());
                    }
                    return savedResponse(1);
                }
                case "source/refresh": {
                    SourceRepository.refreshQuietly(repository, requireSource(requireId(body)));
                    return okResponse();
                }
                case "group/remove": {
                    channels.removeGroup(requireId(body));
                    return okResponse();
                }
                case "source/proxy": {
                    Config source = requireSource(requireId(body));
                    String proxy = (String) source.getOptions().get("httpProxy");
                    ProxyFormState current = CommonUtils3.toProxyForm(proxy == null ? "" : proxy);
                    // A new address drops the stored credentials unless new ones are sent.
                    Config withProxy = CommonUtils3.withProxyCredentials(source,
                            optString("address", current.address, body),
                            optString("username", body.has("address") ? "" : current.username, body),
                            optString("password", body.has("address") ? "" : current.password, body));
                    String id = source.getId();
                    // Stored flags count as true only for the option string "true"; a boolean in
                    // the body overrides them.
                    boolean storedResolve = "true".equals(source.getOptions().get("streamProxyResolve"));
                    JsonElement resolveElement = body.get("streamProxyResolve");
                    boolean streamProxyResolve = resolveElement != null ? resolveElement.getAsBoolean() : storedResolve;
                    boolean storedMinimal = "true".equals(source.getOptions().get("minimalGetProfile"));
                    JsonElement minimalElement = body.get("minimalGetProfile");
                    boolean minimalGetProfile = minimalElement != null ? minimalElement.getAsBoolean() : storedMinimal;
                    // streamForwardedFor falls back to the stored value, or "" when none is
                    // stored.
                    String forwardedFor = (String) source.getOptions().get("streamForwardedFor");
                    ConfigMerger patch = ConfigMerger.between(source, CommonUtils3.withStreamOptions(withProxy,
                            streamProxyResolve, minimalGetProfile,
                            optString("streamForwardedFor", forwardedFor != null ? forwardedFor : "", body)));
                    repository.update(id, config -> patch.mergeConfig((Config) config));
                    return okResponse();
                }
                case "source/import": {
                    // The JSON text defaults to ""; ActionFunction(12, this) is handed to
                    // addSources.
                    repository.addSources(optString("json", "", body), new ActionFunction(12, this));
                    return okResponse();
                }
                case "source/remove": {
                    String id = requireId(body);
                    Config source = repository.getDatabase().getSource(id);
                    // An unknown id skips the kind check and still goes to removeSource.
                    if (source != null) {
                        ServerType kind = source.getKind();
                        if (kind == ServerType.JELLYFIN || kind == ServerType.DLNA) {
                            throw new IllegalArgumentException("provider.sources.playlist_only");
                        }
                    }
                    repository.removeSource(id);
                    return okResponse();
                }
                case "source/firmware/save": {
                    String id = requireSource(requireId(body)).getId();
                    // Values are parsed before the update, and the response describes the saved
                    // config.
                    LinkedHashMap values = MagProfileUtils.parseProfileValues(body);
                    Config updated = repository.update(id, config -> MagProfiles.applySettings((Config) config, values));
                    return Responses.json(0, appContext.firmwareInfo(updated), 6);
                }
                case "group/save": {
                    // The whole body is read as a ChannelGroup and passed to storeItems.
                    ChannelGroup request = gson.fromJson(body, ChannelGroup.class);
                    channels.storeItems(request);
                    return okResponse();
                }
                case "epg/feeds/refresh": {
                    String feed = optString("feed", "", body);
                    JsonElement forceElement = body.get("force");
                    // force defaults to true when absent, unlike "first" in epg/save.
                    boolean force = forceElement != null ? forceElement.getAsBoolean() : true;
                    // Waits on the refresh task and reports one entry per feed result.
                    Iterable results = (List) Tasks.await(guide.refreshFeeds(feed, force, true), new ValueSupplier2(1));
                    ArrayList<Object> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
                    for (Object item : results) {
                        Feed result = (Feed) item;
                        list.add(MapsKt.mapOf(
                                new Pair("feed", result.key),
                                new Pair("url", result.url),
                                new Pair("fetched", result.fetched),
                                new Pair("unchanged", result.unchanged),
                                new Pair("error", result.error),
                                new Pair("programmes", result.programmes)));
                    }
                    return Responses.json(0, MapsKt.mapOf(new Pair("feeds", list)), 6);
                }
                case "parental/pin": {
                    String current = optString("current", "", body);
                    String pin = optString("pin", "", body);
                    // A blank new PIN becomes null, so no hash is built and null is passed to
                    // replaceHash.
                    if (StringsKt.isBlank(pin)) {
                        pin = null;
                    }
                    StoredHash newPin = pin != null ? ParentalGate.hashPin(pin) : null;
                    // Retry until the PIN is swapped against an unchanged stored value.
                    while (true) {
                        // The current PIN is checked again on every retry, so a hash changed in
                        // between is verified anew before the swap is tried.
                        StoredHash verified = parental.verifyCurrent(current);
                        if (parental.replaceHash(newPin, stored -> Intrinsics.areEqual(stored, verified))) {
                            break;
                        }
                    }
                    // Listeners are told only after the swap succeeds.
                    parental.notifyChanged();
                    return okResponse();
                }
                default:
                    break;
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable passes unchanged; callers write
        // "throw sneakyThrow(x)" so the line reads as never completing normally.
        throw (T) thrown;
    }
}
