package app.core;

import java.util.LinkedHashMap;

/**
 * Maps each supported method name to its parameter schema; built once when the class loads and
 * kept in declaration order.
 */
public abstract class MethodRegistry {
    public static final LinkedHashMap methods;

    static {
        StringParam stringParam = ParamTypes.STRING;
        Pair2 pair2 = new Pair2("sourceId", stringParam);
        Pair2 pair22 = new Pair2("channelId", stringParam);
        IntegerRangeSchema integerRangeSchema = ParamTypes.INTEGER;
        // Only guide.get passes an extra name set (fromMs, toMs, hours); the other schemas pass
        // null there.
        ToolSchema buildObjectSchemaWithDefaults = PlatformServices.buildObjectSchemaWithDefaults("guide.get", new Pair2[]{pair2, pair22, new Pair2("fromMs", integerRangeSchema), new Pair2("toMs", integerRangeSchema), new Pair2("hours", ParamTypes.COUNT)}, ArraysKt.toSet(new String[]{"fromMs", "toMs", "hours"}), 8);
        Pair2 pair23 = new Pair2("sourceId", stringParam);
        Pair2 pair24 = new Pair2("channelId", stringParam);
        DateFormatValidator dateFormatValidator = ParamTypes.DATE;
        StringParam stringParam2 = ParamTypes.TOKEN;
        IntegerRangeSchema integerRangeSchema2 = ParamTypes.LIMIT;
        Iterable listOf = ListUtils2.asList(new ToolSchema[]{buildObjectSchemaWithDefaults, PlatformServices.buildObjectSchemaWithDefaults("guide.day.get", new Pair2[]{pair23, pair24, new Pair2("date", dateFormatValidator), new Pair2("cursor", stringParam2), new Pair2("limit", integerRangeSchema2)}, null, 12), PlatformServices.buildObjectSchemaWithDefaults("guide.refresh", new Pair2[]{new Pair2("sourceId", stringParam), new Pair2("channelId", stringParam), new Pair2("fromMs", integerRangeSchema), new Pair2("toMs", integerRangeSchema)}, null, 12), PlatformServices.buildObjectSchemaWithDefaults("guide.status", new Pair2[]{new Pair2("jobId", stringParam2)}, null, 12)});
        int mapCapacity = MathUtils.mapCapacity(CollectionUtils.sizeOrDefault(listOf, 10));
        // Capacity never drops below 16.
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        for (Object next : listOf) {
            // Keyed by schema name; a repeated name would replace the earlier schema.
            linkedHashMap.put(((ToolSchema) next).name, next);
        }
        methods = linkedHashMap;
    }

    public static ToolSchema findMethod(String str) {
        Intrinsics.requireParameter(str, "method");
        ToolSchema toolSchema = (ToolSchema) methods.get(str);
        if (toolSchema != null) {
            return toolSchema;
        }
        // Never returns null: an unknown name throws IllegalStateException("unsupported_method").
        throw new IllegalStateException("unsupported_method");
    }
}
