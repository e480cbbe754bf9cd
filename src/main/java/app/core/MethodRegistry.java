/*
 * Builds, once at class load, a fixed map from method name to the parameter schema of four guide
 * methods. The map keeps insertion order. Each schema names its parameters and their types.
 * findMethod returns the schema for a name and throws for any name not in the map, so callers
 * never get null.
 */
package app.core;

import java.util.LinkedHashMap;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class MethodRegistry {
    public static final LinkedHashMap methods;

    static {
        StringParam stringParam = ParamTypes.STRING;
        Pair pair2 = new Pair("sourceId", stringParam);
        Pair pair22 = new Pair("channelId", stringParam);
        IntegerRangeSchema integerRangeSchema = ParamTypes.INTEGER;
        // Only guide.get passes a set, naming fromMs, toMs and hours; the other three schemas pass
        // null in that position.
        ToolSchema buildObjectSchemaWithDefaults = PlatformServices.buildObjectSchemaWithDefaults("guide.get", new Pair[]{pair2, pair22, new Pair("fromMs", integerRangeSchema), new Pair("toMs", integerRangeSchema), new Pair("hours", ParamTypes.COUNT)}, ArraysKt.toSet(new String[]{"fromMs", "toMs", "hours"}), 8);
        Pair pair23 = new Pair("sourceId", stringParam);
        Pair pair24 = new Pair("channelId", stringParam);
        DateFormatValidator dateFormatValidator = ParamTypes.DATE;
        StringParam stringParam2 = ParamTypes.TOKEN;
        IntegerRangeSchema integerRangeSchema2 = ParamTypes.LIMIT;
        // This list order sets the map's iteration order: guide.get, guide.day.get, guide.refresh,
        // guide.status.
        Iterable listOf = ArraysKt.asList(new ToolSchema[]{buildObjectSchemaWithDefaults, PlatformServices.buildObjectSchemaWithDefaults("guide.day.get", new Pair[]{pair23, pair24, new Pair("date", dateFormatValidator), new Pair("cursor", stringParam2), new Pair("limit", integerRangeSchema2)}, null, 12), PlatformServices.buildObjectSchemaWithDefaults("guide.refresh", new Pair[]{new Pair("sourceId", stringParam), new Pair("channelId", stringParam), new Pair("fromMs", integerRangeSchema), new Pair("toMs", integerRangeSchema)}, null, 12), PlatformServices.buildObjectSchemaWithDefaults("guide.status", new Pair[]{new Pair("jobId", stringParam2)}, null, 12)});
        // The list holds 4 schemas; mapCapacity turns 4 into 6, which the floor below raises to
        // 16.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(listOf, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        for (Object next : listOf) {
            // A repeated name would keep the later schema, but all four names here differ.
            linkedHashMap.put(((ToolSchema) next).name, next);
        }
        methods = linkedHashMap;
    }

    public static ToolSchema findMethod(String str) {
        // A null name fails Kotlin's parameter check before any lookup.
        Intrinsics.checkNotNullParameter(str, "method");
        ToolSchema toolSchema = (ToolSchema) methods.get(str);
        if (toolSchema != null) {
            return toolSchema;
        }
        // Any name outside the four throws IllegalStateException with the message
        // "unsupported_method".
        throw new IllegalStateException("unsupported_method");
    }
}
