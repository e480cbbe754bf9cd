/*
 * Builds a fixed catalogue of command schemas once, when the class loads, and exposes it three
 * ways. commandsByName maps each command name to its ToolSchema in insertion order. commandList
 * holds one map per command: an "action" entry followed by the schema's properties. argumentHints
 * gives caller-facing text for three argument names. Every schema made here comes from
 * createCommand, which hands a name and typed parameter pairs to
 * PlatformServices.buildObjectSchemaWithDefaults. The list is assembled in two passes before it is
 * indexed by name.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class Commands {
    public static final Commands INSTANCE = new Commands();
    public static final LinkedHashMap commandsByName;
    public static final Object argumentHints;
    public static final ArrayList commandList;

    static {
        // Shared parameter types from ParamTypes are read into locals and reused below;
        // stringParam serves handles, ids, paths, groups and filters.
        StringParam stringParam = ParamTypes.STRING;
        // play, pause, stop and live are built with an empty pair array, so they declare no
        // parameters of their own.
        ToolSchema toolSchemaCreateCommand = createCommand("play");
        ToolSchema toolSchemaCreateCommand2 = createCommand("pause");
        ToolSchema toolSchemaCreateCommand3 = createCommand("stop");
        ToolSchema toolSchemaCreateCommand4 = createCommand("live");
        IntegerRangeSchema integerRangeSchema = ParamTypes.INTEGER;
        ToolSchema toolSchemaCreateCommand5 =
                createCommand("skip", new Pair("deltaMs", integerRangeSchema));
        // Reads Defaults2.DEFAULT before the percent range is taken, throwing NullPointerException
        // if that field is null.
        Defaults2.DEFAULT.getClass();
        IntRange percentRange = ParsingConstants.PERCENT_RANGE;
        // volume gets its own integer schema bounded by ParsingConstants.PERCENT_RANGE, not the
        // shared ParamTypes.INTEGER that skip uses.
        IntegerRangeSchema integerRangeSchema2 = new IntegerRangeSchema(percentRange);
        ToolSchema toolSchemaCreateCommand6 =
                createCommand("volume", new Pair("percent", integerRangeSchema2));
        EnumValueRule enumValueRuleCreateEnum = ParamTypes.DIRECTION;
        ToolSchema toolSchemaCreateCommand7 =
                createCommand("volume.adjust", new Pair("direction", enumValueRuleCreateEnum));
        BoolSchema boolSchema = BoolSchema.INSTANCE;
        ToolSchema toolSchemaCreateCommand8 = createCommand("mute", new Pair("muted", boolSchema));
        EnumValueRule enumValueRuleCreateEnum2 = ParamTypes.ASPECT_MODE;
        ToolSchema toolSchemaCreateCommand9 =
                createCommand("aspect", new Pair("mode", enumValueRuleCreateEnum2));
        ToolSchema toolSchemaCreateCommand10 =
                createCommand("fullscreen", new Pair("enabled", boolSchema));
        ToolSchema toolSchemaCreateCommand11 =
                createCommand("channel.play", new Pair("handle", stringParam));
        StringParam stringParam2 = ParamTypes.SOURCE_ID;
        // channel.play keeps the single-handle form as its base and passes a sourceId plus
        // channelId form to withAlternatives, giving one schema under that name.
        ToolSchema toolSchemaWithAlternatives =
                toolSchemaCreateCommand11.withAlternatives(
                        createCommand(
                                "channel.play",
                                new Pair("sourceId", stringParam2),
                                new Pair("channelId", stringParam2)));
        EnumValueRule enumValueRuleCreateEnum3 = ParamTypes.STEP_DIRECTION;
        ToolSchema toolSchemaCreateCommand12 =
                createCommand("channel.step", new Pair("direction", enumValueRuleCreateEnum3));
        ToolSchema toolSchemaCreateCommand13 =
                createCommand(
                        "channel.favorite",
                        new Pair("handle", stringParam),
                        new Pair("saved", boolSchema));
        ToolSchema toolSchemaCreateCommand14 =
                createCommand(
                        "media.play",
                        new Pair("handle", stringParam),
                        new Pair("fromStart", boolSchema));
        ToolSchema toolSchemaCreateCommand15 =
                createCommand(
                        "recording.play",
                        new Pair("id", stringParam),
                        new Pair("part", stringParam));
        IntegerRangeSchema integerRangeSchema3 = ParamTypes.TIME_MS;
        ToolSchema toolSchemaCreateCommand16 =
                createCommand("archive.at", new Pair("timeMs", integerRangeSchema3));
        ToolSchema toolSchemaCreateCommand17 =
                createCommand(
                        "browse",
                        new Pair("sourceId", stringParam2),
                        new Pair("group", stringParam),
                        new Pair("filter", stringParam));
        ToolSchema toolSchemaCreateCommand18 =
                createCommand("group.select", new Pair("id", stringParam));
        // The array sets the order of the base commands, with CommandGroups.groupB, groupA and
        // groupC placed among them. CommandGroups.groupD is then added after group.select by
        // CollectionsKt.plus.
        ArrayList baseCommands = (ArrayList)
                CollectionsKt.plus(ArraysKt.asList(
                                new ToolSchema[] {
                                    toolSchemaCreateCommand,
                                    toolSchemaCreateCommand2,
                                    toolSchemaCreateCommand3,
                                    toolSchemaCreateCommand4,
                                    toolSchemaCreateCommand5,
                                    toolSchemaCreateCommand6,
                                    toolSchemaCreateCommand7,
                                    toolSchemaCreateCommand8,
                                    toolSchemaCreateCommand9,
                                    CommandGroups.groupB,
                                    CommandGroups.groupA,
                                    toolSchemaCreateCommand10,
                                    CommandGroups.groupC,
                                    toolSchemaWithAlternatives,
                                    toolSchemaCreateCommand12,
                                    toolSchemaCreateCommand13,
                                    toolSchemaCreateCommand14,
                                    toolSchemaCreateCommand15,
                                    toolSchemaCreateCommand16,
                                    toolSchemaCreateCommand17,
                                    toolSchemaCreateCommand18,
                                }), CommandGroups.groupD);
        EnumValueRule trackType = ParamTypes.TRACK_TYPE;
        Pair typeParam = new Pair("type", trackType);
        // The mode parameter of tracks.mode accepts only the two listed values, auto and off.
        List modes = ArraysKt.toList(new String[] {"auto", "off"});
        EnumValueRule modeRule = new EnumValueRule(modes);
        ToolSchema tracksMode = createCommand("tracks.mode", typeParam, new Pair("mode", modeRule));
        ToolSchema subtitleFile =
                createCommand(
                        "subtitle.file",
                        new Pair("folderId", stringParam),
                        new Pair("path", stringParam));
        IntRange handleCount = ParamTypes.HANDLE_COUNT;
        // multiview.open takes an array of string handles whose length is bounded by
        // ParamTypes.HANDLE_COUNT; the third argument is passed as null.
        ArraySchema handlesSchema = new ArraySchema(stringParam, handleCount, null);
        ToolSchema multiviewOpen = createCommand("multiview.open", new Pair("handles", handlesSchema));
        IntegerRangeSchema slot = ParamTypes.SLOT;
        // The second pass appends the track, subtitle and multiview commands. multiview.grid, add
        // and close take no parameters, while channel, media, audio, fullscreen and remove each
        // name a slot.
        ArrayList allCommands =
                (ArrayList) CollectionsKt.plus(baseCommands, ArraysKt.asList(
                                new ToolSchema[] {
                                    tracksMode,
                                    subtitleFile,
                                    multiviewOpen,
                                    createCommand(
                                            "multiview.channel",
                                            new Pair("slot", slot),
                                            new Pair("handle", stringParam)),
                                    createCommand(
                                            "multiview.media",
                                            new Pair("slot", slot),
                                            new Pair("handle", stringParam)),
                                    createCommand("multiview.audio", new Pair("slot", slot)),
                                    createCommand("multiview.fullscreen", new Pair("slot", slot)),
                                    createCommand("multiview.grid"),
                                    createCommand("multiview.add"),
                                    createCommand("multiview.remove", new Pair("slot", slot)),
                                    createCommand("multiview.close"),
                                }));
        // Sizes the map from the command count through mapCapacity, with a floor of 16, so filling
        // it needs no resize. For example, 32 commands give a capacity of 43.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(allCommands, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        int size = allCommands.size();
        int index = 0;
        // If a name repeats, the later schema replaces the earlier value but keeps the earlier
        // position, because LinkedHashMap keeps the first insertion order when a key is put again.
        while (index < size) {
            Object next = allCommands.get(index);
            index++;
            linkedHashMap.put(((ToolSchema) next).name, next);
        }
        commandsByName = linkedHashMap;
        // The hints tell callers where to get handle, sourceId and channelId values; the handle
        // hint says such values stay valid for 30 minutes.
        argumentHints =
                MapsKt.mapOf(
                        new Pair(
                                "handle",
                                "an opaque value from a channels.list item (run through orbit_call {tool:\"orbit_execute\"}),"
                                        + " valid 30 minutes; prefer sourceId and channelId"),
                        new Pair(
                                "sourceId",
                                "playlist id from an orbit_channels item or orbit_state.channel.sourceId"),
                        new Pair(
                                "channelId",
                                "channel id from an orbit_channels item or orbit_state.channel.channelId,"
                                        + " not its name"));
        // commandList follows commandsByName's order. For example, play becomes a map with
        // action=play first, then its properties, and a property also named action would replace
        // that entry.
        Iterable iterable = commandsByName.values();
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ToolSchema toolSchema : (Iterable<ToolSchema>) iterable) {
            list.add(
                    MapsKt.plus(
                            MapsKt.mapOf(new Pair("action", toolSchema.name)), toolSchema.properties()));
        }
        commandList = list;
    }

    /**
     * Arrays.copyOf gives the builder its own copy of the varargs array; null and 12 are passed
     * through unchanged.
     */
    public static ToolSchema createCommand(String str, Pair... pair2Arr) {
        return PlatformServices.buildObjectSchemaWithDefaults(
                str, Arrays.copyOf(pair2Arr, pair2Arr.length), null, 12);
    }
}
