/*
 * Builds, once when the class loads, the catalogue of tools an agent can call, each with name,
 * authorization scope, read-only flag, description, parameter schema, route and HTTP method, plus
 * the set of error codes these tools may report. The static block creates each local tool through
 * four helpers, lists them in a fixed order and appends AgentToolRouter.toolDefinitions after
 * them; findTool then looks tools up by name in that list. buildTool assembles a schema from named
 * parameters, while postTool, settingsTool and simpleTool reuse schemas that ApiRoutes, StorageApi
 * or HistoryMethods already hold. Each tool built here uses GET when read-only and POST otherwise.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import kotlin.Pair;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class ToolRegistry {
    /**
     * Local tools come first, then the router's definitions; since findTool returns the first name
     * match, a local tool shadows a router tool of the same name.
     */
    public static final ArrayList tools;
    /**
     * Union of the codes listed below with those of ApiRoutes and StorageApi; a code found in
     * several sources appears once, in first-seen order.
     */
    public static final LinkedHashSet errorCodes;

    static {
        ToolRegistry registry = new ToolRegistry();
        IntegerRangeSchema page = ParamTypes.page;
        // Mask 32 lacks bit 0x40, so the given "agent_control" scope stands; read-only, so GET.
        Tool tool = buildTool(registry, "sources.list", "sources", true, "Cached playlists, 80 per zero-based page; follow hasMore. Never loads channels.", new Pair[]{new Pair("page", page)}, "agent_control", 32);
        // simpleTool takes its schema from HistoryMethods by tool name and leaves the route empty;
        // this tool gets its own "agent_habits" scope.
        Tool historyHabits = simpleTool("history.habits", "The viewer's habits over the last 30 days: titles, channels and films by minutes, with weekdays and parts of the day. Left out: channels kept out of history, channels under a parental lock, and films of a locked media server. Needs the Viewing habits permission.", "agent_habits", true);
        StringParam id = ParamTypes.id;
        // Mask 96 is 64 + 32, so bit 0x40 is set and the scope becomes "agent_settings" although
        // null is passed; each tool built with 96 gets that scope.
        Tool sourceGet = buildTool(registry, "source.get", "source", true, "Redacted playlist configuration and stored-field flags. Requires settings permission.", new Pair[]{new Pair("id", id)}, null, 96);
        LinkedHashMap routes = ApiRoutes.routes;
        // MapsKt.getValue throws NoSuchElementException for a key missing from the map, which here
        // would abort class initialization, so each route looked up must exist when this class
        // loads. The schema, renamed "config", becomes the tool's single parameter.
        Tool sourceSave = settingsTool(registry, "source.save", "source/save", "Create/update a playlist without loading it. config is a Config patch; omitted fields retained, except sign-in details (username, password, mac, serial, device ids, headers) when address moves to another server: those must be sent again.", ((ToolSchema) MapsKt.getValue(routes, "source/save")).withName("config"));
        Tool sourceFirmwareGet = buildTool(registry, "source.firmware.get", "source/firmware", true, "MAG firmware fields and the full profile of each supported MAG model (presets). Secrets are masked; no provider request.", new Pair[]{new Pair("id", id)}, null, 96);
        // postTool keeps the route's schema but renames it to the tool name, and yields a
        // non-read-only POST tool in the "agent_settings" scope.
        Tool sourceFirmwareSave = postTool("source.firmware.save", "source/firmware/save", "Patch MAG firmware fields. Use source.firmware.get for values and presets. A playlist presents its model's profile: an omitted field keeps its stored value, or with none follows the model, so changing model alone changes those. A value equal to the model's profile is not stored; resending another model's values pins them. Blank hash overrides restore automatic calculation. Does not refresh or interrupt playback.", (ToolSchema) MapsKt.getValue(routes, "source/firmware/save"));
        Tool sourceFirmwarePreview = postTool("source.firmware.preview", "source/firmware/preview", "Preview generated MAG version from a values patch, without saving or provider requests.", (ToolSchema) MapsKt.getValue(routes, "source/firmware/preview"));
        Tool sourceProxy = postTool("source.proxy", "source/proxy", "Patch playlist proxy/routing. Only id is required; omitted fields retained. Changing address clears old credentials.", (ToolSchema) MapsKt.getValue(routes, "source/proxy"));
        // Removal passes readonly false, so POST, while mask 96 still forces the settings scope.
        Tool sourceRemove = buildTool(registry, "source.remove", "source/remove", false, "Remove one playlist and its cached data.", new Pair[]{new Pair("id", id)}, null, 96);
        Tool sourceRefresh = buildTool(registry, "source.refresh", "source/refresh", false, "Explicitly load channels of this one playlist. Background job; no other playlists fetched.", new Pair[]{new Pair("id", id)}, null, 96);
        Tool sourceImport = postTool("source.import", "source/import", "Import profile JSON configuration without loading playlists.", (ToolSchema) MapsKt.getValue(routes, "source/import"));
        Tool epgSave = postTool("epg.save", "epg/save", "Save additional EPG feeds, without fetching them.", (ToolSchema) MapsKt.getValue(routes, "epg/save"));
        // An empty parameter array yields a schema without parameters.
        Tool epgFeedsList = buildTool(registry, "epg.feeds.list", "epg/feeds", true, "Guide (XMLTV) feeds shared by all playlists: url, when last fetched/checked, programme and channel counts, last error, which playlists read each, and the refresh interval. No network.", new Pair[0], "agent_control", 32);
        Tool epgFeedsRefresh = postTool("epg.feeds.refresh", "epg/feeds/refresh", "Fetch guide feeds now: one feed by key, or every feed when key is empty or left out. force=false fetches only feeds that are due; left out, every feed is fetched. Conditional GET; an unchanged feed costs one round trip. Rebuilds channel mappings.", (ToolSchema) MapsKt.getValue(routes, "epg/feeds/refresh"));
        StringParam plainId = ParamTypes.plainId;
        // Both ids use plainId rather than the id parameter the playlist tools take.
        Tool epgMapGet = buildTool(registry, "epg.map.get", "epg/map", true, "How one channel finds its programmes: name, tvgId, overrideEpgId, guide, feeds, settings (the channel's row, as channels.settings lists it), and mapping {feed, xmltvId, by (id or name)}; when unmapped, mapping is null and candidates lists up to 10 feed channels whose name contains this one's or is contained in it (feed, xmltvId, name). guide is where programmes come from: provider \u2014 nothing to map; feeds \u2014 channels.save settings.epgId from a candidate, none found: tell the viewer, never guess an xmltvId; none \u2014 no guide: ask the viewer for its guide (XMLTV) address, set with source.save {id: sourceId, config:{epgUrl}}. To fix a mapping, send channel.save with settings.epgId set to the chosen xmltvId and these settings as base; for several channels, one channels.save.", new Pair[]{new Pair("sourceId", plainId), new Pair("channelId", plainId)}, "agent_control", 32);
        // Built once and reused as the first parameter of channels.settings.
        Pair sourceIdPacket = new Pair("sourceId", ParamTypes.id);
        StringParam search = ParamTypes.query;
        // Parameters are handed to the schema builder in array order: sourceId, q, then page.
        Tool channelsSettings = buildTool(registry, "channels.settings", "channels", true, "Cached channel configuration of one playlist (sourceId), hidden and locked channels included, 80 per zero-based page; q narrows by name, and q may be empty for every channel. Each item: id, sourceId, name, group, archiveDays, favorite and settings (what channel.save takes as base).", new Pair[]{sourceIdPacket, new Pair("q", search), new Pair("page", page)}, null, 96);
        Tool channelSave = postTool("channel.save", "channel/save", "Change one channel (id is its channelId): name, hidden, rank, EPG ID/offset, group, lock, player and favorite. Send only the settings changed, and in base what they were when read, to be refused with stale_channel rather than overwrite a change made on the TV. Taking a lock off needs the viewer's current parental PIN in pin; without it the operation fails with parental_pin. For several channels use channels.save, one call.", (ToolSchema) MapsKt.getValue(routes, "channel/save"));
        Tool channelsSave = postTool("channels.save", "channels/save", "Change many channels of one playlist in one call \u2014 name, hidden, rank, EPG ID/offset, group, lock, player, favorite \u2014 as one edit. Send only what changes and in base what was read. ok:false means nothing was saved; refused names why: stale_channel \u2014 read those again; channel_not_cached \u2014 drop it; pin_first \u2014 the viewer must choose a parental PIN on the TV first; tell them; parental_pin \u2014 ask the viewer for the PIN; then retry once.", (ToolSchema) MapsKt.getValue(routes, "channels/save"));
        Tool groupsList = buildTool(registry, "groups.list", "groups", true, "Custom groups across playlists.", new Pair[0], null, 96);
        Tool groupsProvider = buildTool(registry, "groups.provider", "provider-groups", true, "One playlist's (sourceId) cached provider groups: name, count, hidden, locked; 80 per zero-based page; follow hasMore.", new Pair[]{new Pair("sourceId", ParamTypes.id), new Pair("page", page)}, null, 96);
        Tool groupsProviderSave = postTool("groups.provider.save", "provider-group/save", "Rename, hide or lock a provider group, every channel in it at once; a name, hidden or locked left out keeps the group's: a locked left out keeps the group's lock. Taking a lock off needs the viewer's current parental PIN in pin; without it the operation fails with parental_pin.", (ToolSchema) MapsKt.getValue(routes, "provider-group/save"));
        // The schema comes from ApiRoutes.groupSaveSpec directly rather than through a map lookup.
        Tool groupSave = settingsTool(registry, "group.save", "group/save", "Save custom group using CustomGroup fields.", ApiRoutes.groupSaveSpec.withName("config"));
        Tool groupRemove = buildTool(registry, "group.remove", "group/remove", false, "Remove custom group.", new Pair[]{new Pair("id", ParamTypes.id)}, null, 96);
        Tool groupsOrderGet = buildTool(registry, "groups.order.get", "group-order", true, "The saved order of provider group names, as {names}: what groups.order.set takes.", new Pair[0], null, 96);
        // Shares the group-order route with groups.order.get; the two differ by method, GET there
        // and POST here.
        Tool groupsOrderSet = postTool("groups.order.set", "group-order", "Set the order of provider group names: the names listed come first, in that order, the rest after. Start from groups.order.get and send its whole list with your changes.", (ToolSchema) MapsKt.getValue(routes, "group-order"));
        Tool storageGet = buildTool(registry, "storage.get", "storage", true, "Settings \u2192 Storage: volumes, places kept there (logins as flags only; credentialRef place:<id>), what uses each place, where each role points (RECORDINGS, TIMESHIFT, LOGOS, EXPORT) with its choices, film folders by place. Also the earlier fields recording, folders, volumes, logo.", new Pair[0], null, 96);
        // The storage tools below read their schemas from this map, under the same getValue rule
        // as the routes map.
        LinkedHashMap storageRoutes = StorageApi.schemas;
        // The listed order is the catalogue order. Tools built inline follow the same helper
        // rules; for example storage.place.check, with readonly false and mask 96, becomes a POST
        // in the settings scope, and history.list keeps "agent_control" because simpleTool applies
        // no mask.
        tools = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf(new Tool[]{tool, historyHabits, sourceGet, sourceSave, sourceFirmwareGet, sourceFirmwareSave, sourceFirmwarePreview, sourceProxy, sourceRemove, sourceRefresh, sourceImport, epgSave, epgFeedsList, epgFeedsRefresh, epgMapGet, channelsSettings, channelSave, channelsSave, groupsList, groupsProvider, groupsProviderSave, groupSave, groupRemove, groupsOrderGet, groupsOrderSet, storageGet, settingsTool(registry, "storage.place", "storage/place", "Add a place (config.id empty) or change one (its address, login or name). config.destination is kind SMB or NFS with root, domain, username, password, uid, gid; a password left out is kept when credentialRef is place:<id>. Read-probed first, or write-probed with config.write=true and config.role the role it is for, which then takes it without a second probe; the same share and login is never kept twice.", ((ToolSchema) MapsKt.getValue(storageRoutes, "storage/place")).withName("config")), buildTool(registry, "storage.place.check", "storage/place/check", false, "Check one place now: reading, then writing. Returns ok and the text the television shows.", new Pair[]{new Pair("id", ParamTypes.id)}, null, 96), postTool("storage.place.remove", "storage/place/remove", "Remove one place. Without confirm=true it only returns the consequences (roles reset, film folders that leave Movies, recordings); with confirm=true it removes. Refused while a recording writes there. Files are never deleted.", (ToolSchema) MapsKt.getValue(storageRoutes, "storage/place/remove")), postTool("storage.use", "storage/use", "Point a role (RECORDINGS, TIMESHIFT, LOGOS, EXPORT) at a place reference from storage.get (internal, volume:<root>, place:<id>); empty ref puts the role back at its default (the buffer: the internal storage). A reference that leads nowhere is refused, keeping the earlier choice; RECORDINGS, TIMESHIFT and EXPORT are probed for writing there first. LOGOS takes path, the folders under the place.", (ToolSchema) MapsKt.getValue(storageRoutes, "storage/use")), settingsTool(registry, "storage.recording", "storage/recording", "Legacy: select and probe a recording destination given whole; it is kept as a place in Settings \u2192 Storage (the same share and login is one place). Prefer storage.place + storage.use.", ((ToolSchema) MapsKt.getValue(storageRoutes, "storage/recording")).withName("config")), settingsTool(registry, "storage.folder", "storage/folder", "Save a film folder without scanning: config.placeId names a place from storage.get (preferred), or config.destination an address kept as a place (legacy).", ((ToolSchema) MapsKt.getValue(storageRoutes, "storage/folder")).withName("config")), buildTool(registry, "storage.remove", "storage/remove", false, "Remove a film folder from Movies; retains media files and its place.", new Pair[]{new Pair("id", ParamTypes.id)}, null, 96), buildTool(registry, "storage.scan", "storage/scan", false, "Explicitly scan one movie folder, in background.", new Pair[]{new Pair("id", ParamTypes.id)}, null, 96), postTool("storage.tree", "storage/tree", "Browse one directory of a place or volume (ref from storage.get) or of a destination, 100 entries per zero-based page; no recursive scan. A folder of more than 50000 entries is refused with folder_too_large.", (ToolSchema) MapsKt.getValue(storageRoutes, "storage/tree")), settingsTool(registry, "storage.logo", "storage/logo", "Legacy: set or clear the logo folder given whole; kept as a place. Prefer storage.use with role LOGOS.", ((ToolSchema) MapsKt.getValue(storageRoutes, "storage/logo")).withName("config")), buildTool(registry, "parental.get", "parental", true, "Read parental control state, never the PIN.", new Pair[0], null, 96), postTool("parental.pin", "parental/pin", "Set/change/remove PIN. Current PIN is required when enabled; empty pin removes it.", (ToolSchema) MapsKt.getValue(routes, "parental/pin")), buildTool(registry, "parental.lock", "parental/lock", false, "Lock parental controls immediately.", new Pair[0], null, 96), simpleTool("history.list", "Cached viewing history, 80 per zero-based page; follow hasMore. Censored channels excluded.", "agent_control", true), simpleTool("history.clear", "Clear channels or movies history. The rows forgotten are announced as configuration.changed with keys [\"history\"]; what plays is not written back.", "agent_settings", false), simpleTool("history.remove", "Remove one history entry. Announced as configuration.changed with keys [\"history\"]; what plays is not written back.", "agent_settings", false), buildTool(registry, "diagnostics.get", "diagnostics", true, "Device decoder/HDR capabilities; does not play a test clip.", new Pair[0], "agent_control", 32), buildTool(registry, "parental.status", "parental", true, "Read lock configuration.", new Pair[0], null, 96)}), AgentToolRouter.toolDefinitions);
        // Literal codes come first, then ApiRoutes.errorCodes, StorageApi.conflictCodes and
        // StorageApi.removeErrorCodes, in that order.
        errorCodes = (LinkedHashSet) SetsKt.plus(SetsKt.plus(SetsKt.plus(ArraysKt.toSet(new String[]{"parental_locked", "permission_denied", "revoked", "user_priority", "handle_expired", "invalid_handle", "recording_conflict", "recording_not_found", "request_conflict", "source_disabled", "source_not_available", "channel_not_cached", "programme_not_cached", "invalid_reminder", "reminder_not_found", "reminder_not_editable", "reminder_conflict", "unavailable", "expired", "folder_too_large", "parental_pin", "busy", "settings_not_saved", "no_space"}), ApiRoutes.errorCodes), StorageApi.conflictCodes), StorageApi.removeErrorCodes);
    }

    /**
     * Wraps a whole schema as one parameter named "config"; mask 32 leaves "agent_settings" as the
     * scope, and readonly false makes it POST.
     */
    public static Tool settingsTool(ToolRegistry registry, String name, String route, String description, ToolSchema schema) {
        ConfigParam config = new ConfigParam(schema);
        return buildTool(registry, name, route, false, description, new Pair[]{new Pair("config", config)}, "agent_settings", 32);
    }

    /**
     * Linear search in catalogue order, returning the first tool whose name equals the argument,
     * or null when none does.
     */
    public static Tool findTool(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Object found = null;
        for (Object element : tools) {
            if (Intrinsics.areEqual(((Tool) element).name, name)) {
                found = element;
                break;
            }
        }
        return (Tool) found;
    }

    /**
     * The scope is used exactly as given, and the method follows readonly.
     */
    public static Tool simpleTool(String name, String description, String scope, boolean readonly) {
        return new Tool(name, scope, readonly, description, HistoryMethods.find(name), "", readonly ? "GET" : "POST");
    }

    /**
     * Derives the scope from mask, collects parameter names, marks those named "pin", builds the
     * schema, then picks GET or POST from readonly.
     */
    public static Tool buildTool(ToolRegistry registry, String name, String route, boolean readonly, String description, Pair[] params, String authorizationScope, int mask) {
        String scope;
        // bit 0x40 falls back to the settings scope
        if ((mask & 64) != 0) {
            scope = "agent_settings";
        } else {
            scope = authorizationScope;
        }
        // The schema builder gets a shallow copy, so replacing an element of the caller's array
        // afterwards does not reach it.
        Pair[] paramsCopy = Arrays.copyOf(params, params.length);
        ArrayList names = new ArrayList(params.length);
        for (Pair pair : params) {
            names.add((String) pair.getFirst());
        }
        // Parameters named "pin" are gathered and passed as a set, so a repeated name collapses to
        // one entry.
        ArrayList pinNames = new ArrayList();
        for (Object element : names) {
            if (Intrinsics.areEqual((String) element, "pin")) {
                pinNames.add(element);
            }
        }
        ToolSchema schema = PlatformServices.buildSchema(name, paramsCopy, SetsKt.plus(EmptySet.INSTANCE, pinNames), 8);
        String method = "GET";
        if (!readonly) {
            method = "POST";
        }
        return new Tool(name, scope, readonly, description, schema, route, method);
    }

    public static Tool postTool(String name, String route, String description, ToolSchema schema) {
        // Scope and method are fixed whatever the route; the schema is renamed to the tool's name
        // before use.
        return new Tool(name, "agent_settings", false, description, schema.withName(name), route, "POST");
    }
}
