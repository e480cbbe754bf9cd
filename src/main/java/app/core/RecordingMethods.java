/*
 * Builds the parameter schema of each recordings and recording-file method once, when the class
 * loads, and indexes the schemas by method name. Shared field types come from ParamTypes; only the
 * range limits specific to these methods are built here. find is the single lookup path: it
 * returns the schema registered under the exact name or rejects the name.
 */
package app.core;

import java.time.DayOfWeek;

import java.util.LinkedHashMap;
import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public abstract class RecordingMethods {
    public static final IntegerRangeSchema numberType;

    public static final LinkedHashMap handlers;

    static {
        // Bounds the length field of recording.read to 1 through 49152.
        IntegerRangeSchema intSchema = new IntegerRangeSchema(new IntRange(1, 49152));
        // Day values are java.time DayOfWeek numbers, MONDAY 1 through SUNDAY 7, and a rule's days
        // list must hold 1 to 7 of them.
        ArraySchema listSchema = new ArraySchema(new IntegerRangeSchema(new IntRange(DayOfWeek.MONDAY.getValue(), DayOfWeek.SUNDAY.getValue())), new IntRange(1, 7), null);
        // Bounds a rule's minutes to 1 through 480; the field is public and is also used directly
        // as the minutes field type.
        numberType = new IntegerRangeSchema(new LongRange2(1L, 480L));
        // A file path is a list of 0 to 5000 segments, so an empty path is accepted.
        ArraySchema listSchema2 = new ArraySchema(ParamTypes.pathSegment, new IntRange(0, 5000), null);
        IntegerRangeSchema intSchema2 = ParamTypes.page;
        ToolSchema objectSchemaWithDefaults = PlatformServices.buildObjectSchemaWithDefaults("recordings.sources", new Pair[]{new Pair("page", intSchema2)}, SetsKt.setOf("page"), 8);
        StringParam textSchema = ParamTypes.remoteId;
        ToolSchema objectSchemaWithDefaults2 = PlatformServices.buildObjectSchemaWithDefaults("recordings.channels", new Pair[]{new Pair("sourceId", textSchema), new Pair("page", intSchema2), new Pair("query", ParamTypes.query)}, SetsKt.setOf("query"), 8);
        ToolSchema objectSchemaWithDefaults3 = PlatformServices.buildObjectSchemaWithDefaults("recordings.list", new Pair[]{new Pair("page", intSchema2)}, null, 12);
        StringParam textSchema2 = ParamTypes.recordingId;
        ToolSchema objectSchemaWithDefaults4 = PlatformServices.buildObjectSchemaWithDefaults("recordings.get", new Pair[]{new Pair("id", textSchema2)}, null, 12);
        StringParam textSchema3 = ParamTypes.clientId;
        Pair pair2 = new Pair("requestId", textSchema3);
        Pair pair22 = new Pair("sourceId", textSchema);
        Pair pair23 = new Pair("channelId", textSchema);
        StringParam textSchema4 = ParamTypes.title;
        IntegerRangeSchema numberSchema = ParamTypes.number;
        // Id types differ by method: schedule uses remoteId for its source and channel, rule.save
        // uses ruleTargetId for them, recordings use recordingId, and request ids and rule ids use
        // clientId.
        ToolSchema objectSchemaWithDefaults5 = PlatformServices.buildObjectSchemaWithDefaults("recordings.schedule", new Pair[]{pair2, pair22, pair23, new Pair("title", textSchema4), new Pair("startMs", numberSchema), new Pair("endMs", numberSchema)}, null, 12);
        StringParam revisionSchema = ParamTypes.revision;
        ToolSchema objectSchemaWithDefaults6 = PlatformServices.buildObjectSchemaWithDefaults("recordings.update", new Pair[]{new Pair("id", textSchema2), new Pair("revision", revisionSchema), new Pair("title", textSchema4), new Pair("startMs", numberSchema), new Pair("endMs", numberSchema)}, null, 12);
        ToolSchema objectSchemaWithDefaults7 = PlatformServices.buildObjectSchemaWithDefaults("recordings.cancel", new Pair[]{new Pair("id", textSchema2), new Pair("revision", revisionSchema)}, null, 12);
        ToolSchema objectSchemaWithDefaults8 = PlatformServices.buildObjectSchemaWithDefaults("recordings.rules", new Pair[]{new Pair("page", intSchema2)}, SetsKt.setOf("page"), 8);
        ToolSchema objectSchemaWithDefaults9 = PlatformServices.buildObjectSchemaWithDefaults("recordings.rule.get", new Pair[]{new Pair("id", textSchema3)}, null, 12);
        Pair pair24 = new Pair("id", textSchema3);
        Pair pair25 = new Pair("revision", revisionSchema);
        StringParam textSchema5 = ParamTypes.ruleTargetId;
        StringParam ruleStringParam = ParamTypes.ruleText;
        // The order of this list becomes the iteration order of handlers.
        Iterable schemas = CollectionsKt.listOf(new ToolSchema[]{objectSchemaWithDefaults, objectSchemaWithDefaults2, objectSchemaWithDefaults3, objectSchemaWithDefaults4, objectSchemaWithDefaults5, objectSchemaWithDefaults6, objectSchemaWithDefaults7, objectSchemaWithDefaults8, objectSchemaWithDefaults9, PlatformServices.buildObjectSchemaWithDefaults("recordings.rule.save", new Pair[]{pair24, pair25, new Pair("sourceId", textSchema5), new Pair("channelId", textSchema5), new Pair("title", textSchema4), new Pair("days", listSchema), new Pair("time", ruleStringParam), new Pair("zone", ruleStringParam), new Pair("firstDate", ruleStringParam), new Pair("minutes", numberType), new Pair("enabled", BoolSchema.DEFAULT)}, null, 12), PlatformServices.buildObjectSchemaWithDefaults("recordings.rule.delete", new Pair[]{new Pair("id", textSchema3), new Pair("revision", revisionSchema)}, null, 12), PlatformServices.buildObjectSchemaWithDefaults("recording.files", new Pair[]{new Pair("id", textSchema2), new Pair("path", listSchema2), new Pair("page", intSchema2)}, null, 12), PlatformServices.buildObjectSchemaWithDefaults("recording.read", new Pair[]{new Pair("id", textSchema2), new Pair("path", listSchema2), new Pair("offset", numberSchema), new Pair("length", intSchema)}, null, 12)});
        // With 13 schemas, mapCapacity gives 13 / 0.75 + 1 = 18, so the minimum of 16 has no
        // effect here; it only matters for shorter lists.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(schemas, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (Object obj : schemas) {
            // Entries are keyed by schema name; a repeated name would keep the later schema in the
            // first one's position.
            linkedHashMap.put(((ToolSchema) obj).name, obj);
        }
        handlers = linkedHashMap;
    }

    /**
     * Matching is exact, so any unknown or differently cased name throws IllegalStateException
     * with the message unsupported_method. A null name fails the parameter null check before the
     * lookup.
     */
    public static ToolSchema find(String str) {
        Intrinsics.checkNotNullParameter(str, "method");
        Object obj = handlers.get(str);
        if (obj != null) {
            return (ToolSchema) obj;
        }
        throw new IllegalStateException("unsupported_method");
    }
}
