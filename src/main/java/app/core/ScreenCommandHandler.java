/*
 * Turns a JSON action request into a screen or parental operation. A static block builds one
 * schema per action name and the set of allowed names; execute checks the "action" field against
 * that set, checks the other fields against that action's schema, then runs the matching branch.
 * Most branches send an event through the screen controller; lock goes to the parental gate and
 * webOff queries the web-off switch. A result returned by the screen is converted to JSON, and
 * everything else answers {"ok": true}.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.util.LinkedHashMap;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** Executes screen actions described by a JSON object, after checking them against
 *  the action's tool schema. */
public final class ScreenCommandHandler {

    /**
     * Built once with the argument 13 and shared by every instance.
     */
    public static final PlatformServices SCHEMA = new PlatformServices(13);

    public static final LinkedHashMap FIELDS_BY_NAME;

    public static final EnumValueRule KNOWN_NAMES;

    static {
        // Actions that take no parameters get a schema with a name only.
        ToolSchema guideBrowser = Commands.createCommand("guideBrowser");
        ToolSchema lock = Commands.createCommand("lock");
        ToolSchema tracks = Commands.createCommand("tracks");
        EnumValueRule trackType = ParamTypes.TRACK_TYPE;
        ToolSchema trackByType = Commands.createCommand("track", new Pair("type", trackType));
        Pair offType = new Pair("type", trackType);
        BoolSchema bool = BoolSchema.INSTANCE;
        ToolSchema trackOff = Commands.createCommand("track", offType, new Pair("off", bool));
        Pair selectType = new Pair("type", trackType);
        IntegerRangeSchema index = ParamTypes.page;
        // "track" accepts three argument shapes: type only, type + off, type + group + track.
        ToolSchema track = trackByType.withAlternatives(trackOff, Commands.createCommand("track", selectType, new Pair("group", index), new Pair("track", index)));
        // subtitleMode allows only these three strings, matched by the branch in execute.
        EnumValueRule modes = new EnumValueRule(ArraysKt.toList(new String[]{"ai", "auto", "off"}));
        ToolSchema subtitleMode = Commands.createCommand("subtitleMode", new Pair("mode", modes));
        List entries = Permission.getEntries();
        // Collects each Permission's key so that permissions accepts exactly those keys.
        ArrayList kinds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (Object entry : entries) {
            kinds.add(((Permission) entry).key());
        }
        EnumValueRule kindRule = new EnumValueRule(kinds);
        ToolSchema permissions = Commands.createCommand("permissions", new Pair("kind", kindRule));
        ToolSchema webOff = Commands.createCommand("webOff");
        ToolSchema status = Commands.createCommand("status");
        // REMOTE_KEYS is appended after the named commands, so those actions come last in the map.
        ArrayList all = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf(new ToolSchema[]{guideBrowser, CommandGroups.PIP, lock, CommandGroups.SLEEP, CommandGroups.SPEED, tracks, track, subtitleMode, permissions, webOff, status}), CommandGroups.REMOTE_KEYS);
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(all, 10));
        // Sized from the list length, with a floor of 16.
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        int size = all.size();
        for (int i = 0; i < size; i++) {
            ToolSchema schema = (ToolSchema) all.get(i);
            // Keyed by schema name, so a later schema with the same name replaces an earlier one.
            map.put(schema.name, schema);
        }
        FIELDS_BY_NAME = map;
        // Allowed action names in insertion order, taken from the map's keys.
        KNOWN_NAMES = new EnumValueRule(CollectionsKt.toList(FIELDS_BY_NAME.keySet()));
    }

    public final ScreenController screen;
    public final ParentalGate parental;
    public final WebOffSwitch webOffSwitch;

    public ScreenCommandHandler(
        ScreenController screen,
        ParentalGate parental,
        WebOffSwitch webOffSwitch) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(parental, "parental");
        this.screen = screen;
        this.parental = parental;
        this.webOffSwitch = webOffSwitch;
    }

    /** Validates the arguments against the action's schema and runs the action.
     *  Returns the action's result as JSON, or {"ok": true} when it has none. */
    public final JsonElement execute(JsonObject args) {
        EnumValueRule knownNames = ScreenCommandHandler.KNOWN_NAMES;
        Intrinsics.checkNotNullParameter(knownNames, "kind");
        JsonElement actionElement = args.get("action");
        // A request without "action" fails before any validation.
        if (actionElement == null) {
            throw new InvalidArgumentException("action", "Missing field 'action'.");
        } else {
            // Rejects any action name that no schema was built for.
            knownNames.validate("action", actionElement);
            String method = actionElement.asString();
            JsonObject params = args.copy();
            // Removes "action" so the schema check sees only the action's own parameters.
            params.members.remove("action");
            // An empty path prefix makes the reported field paths start at the top level.
            ArgumentValidator.validate((ToolSchema) FIELDS_BY_NAME.get(method), params, "");
            Object eventResult = null;
            if(Intrinsics.areEqual(method, "guideBrowser")) {
                // Every screen request in this method passes the same 5000 timeout argument.
                eventResult = this.screen.withTimeout(GuideBrowserDestination.INSTANCE, 5000);
            } else if(Phase.NAMES.contains(method)) {
                eventResult = this.screen.withTimeout(new CommandEvent(AppUtils.parseEventMethod(method, params)), 5000);
            } else if(Intrinsics.areEqual(method, "pip")) {
                // The screen's answer is treated as a boolean; false fails with "pip_unavailable".
                if (!(boolean) this.screen.withTimeout(PictureInPictureMode.INSTANCE, 5000)) {
                    throw new IllegalStateException("pip_unavailable");
                }
            } else if(Intrinsics.areEqual(method, "lock")) {
                this.parental.lock();
            } else if(Intrinsics.areEqual(method, "sleep")) {
                long minutes = params.get("minutes").asLong();
                this.screen.withTimeout(new SleepEvent(minutes), 5000);
            } else if(Intrinsics.areEqual(method, "speed")) {
                float value = params.get("value").asFloat();
                this.screen.withTimeout(new SpeedEvent(value), 5000);
            } else if(Intrinsics.areEqual(method, "tracks")) {
                eventResult = this.screen.withTimeout(TracksSnapshotEvent.INSTANCE, 5000);
            } else if(Intrinsics.areEqual(method, "track")) {
                SelectableTrackType trackType;
                // Only 1 (audio) and 3 (subtitle) are accepted; type 2, for example, leaves
                // trackType null and fails with IllegalArgumentException.
                int t = params.get("type").asInt();
                if (t == 1) {
                    trackType = SelectableTrackType.AUDIO;
                } else if (t != 3) {
                    trackType = null;
                } else {
                    trackType = SelectableTrackType.SUBTITLE;
                }
                if (trackType == null) {
                    throw new IllegalArgumentException("Required value was null.");
                } else {
                    TrackMode key;
                    JsonElement offV = params.get("off");
                    // "off": true wins over "group"; with neither, the automatic mode (OnMode.ON) is sent.
                    if (offV != null && offV.asBoolean()) {
                        key = OffMode.OFF;
                    } else if (params.members.containsKey("group")) {
                        // The schema alternative with "group" also requires "track", so both are
                        // read together.
                        key = new TrackKey(params.get("group").asInt(), params.get("track").asInt());
                    } else {
                        key = OnMode.ON;
                    }
                    this.screen.withTimeout(new TracksModeEvent(trackType, key), 5000);
                }
            } else if(Intrinsics.areEqual(method, "subtitleMode")) {
                String mode = params.get("mode").asString();
                if (Intrinsics.areEqual(mode, "ai")) {
                    this.screen.withTimeout(SubtitleAiEvent.INSTANCE, 5000);
                } else if(Intrinsics.areEqual(mode, "auto")) {
                    // "auto" turns subtitles on in automatic mode; any other mode that passed the
                    // schema, which can only be "off", turns them off.
                    this.screen.withTimeout(new TracksModeEvent(SelectableTrackType.SUBTITLE, OnMode.ON), 5000);
                } else {
                    this.screen.withTimeout(new TracksModeEvent(SelectableTrackType.SUBTITLE, OffMode.OFF), 5000);
                }
            } else if(Intrinsics.areEqual(method, "permissions")) {
                String kind = params.get("kind").asString();
                Intrinsics.checkNotNullExpressionValue(kind, "getAsString(...)");
                Permission[] values = Permission.values();
                Permission entry = null;
                // Linear search for the Permission whose key equals kind; the first match wins.
                int i = 0;
                int length = values.length;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    Permission candidate = values[i];
                    if (Intrinsics.areEqual(candidate.key(), kind)) {
                        entry = candidate;
                        break;
                    }
                    i++;
                }
                if (entry == null) {
                    throw new IllegalArgumentException("unknown permission");
                }
                this.screen.withTimeout(new PermissionEvent(entry), 5000);
            } else if(Intrinsics.areEqual(method, "webOff")) {
                // Throws LogClearFailure when the switch does not report on.
                if (!(boolean) this.webOffSwitch.isOn()) {
                    throw new LogClearFailure();
                }
            } else {
                // Names that pass validation but match no branch above send UnknownActionEvent.
                eventResult = this.screen.withTimeout(UnknownActionEvent.INSTANCE, 5000);
            }
            // Only guideBrowser, Phase.NAMES actions, tracks and the fallback keep a result; a
            // null result or a null JSON conversion both give {"ok": true}.
            if (eventResult != null) {
                JsonElement jsonElement = SourceResolver.gsonInstance.toJsonElement(eventResult);
                if (jsonElement != null) {
                    return jsonElement;
                } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addBoolean("ok", Boolean.TRUE);
                    return jsonObject;
                }
            } else {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addBoolean("ok", Boolean.TRUE);
                return jsonObject;
            }
        }
    }

}
