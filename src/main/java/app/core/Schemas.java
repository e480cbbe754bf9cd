package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import kotlin.Pair;

/**
 * Request schemas the web routes build from other definitions: from the JSON form of a prototype
 * object, or by name for the MAG firmware routes.
 */
public final class Schemas {
    private Schemas() {
    }

    /**
     * A schema whose fields are the keys Gson writes for the prototype, all optional. A string
     * value takes free text, a boolean true or false, a number a whole number and an object any
     * object; the overrides replace the rule of their key or add a key.
     */
    public static ToolSchema fromPrototype(String name, Object prototype, Pair... overrides) {
        JsonObject tree = SourceResolver.gsonInstance.toJsonTree(prototype).getAsJsonObject();
        LinkedHashMap rules = new LinkedHashMap();
        for (Map.Entry entry : (Iterable<Map.Entry>) tree.entrySet()) {
            rules.put(entry.getKey(), ruleFor((JsonElement) entry.getValue()));
        }
        for (Pair override : overrides) {
            rules.put(override.getFirst(), override.getSecond());
        }
        ArrayList fields = new ArrayList();
        for (Map.Entry entry : (Iterable<Map.Entry>) rules.entrySet()) {
            fields.add(new Pair(entry.getKey(), entry.getValue()));
        }
        return PlatformServices.buildSchema(name, (Pair[]) fields.toArray(new Pair[0]), new LinkedHashSet(rules.keySet()), 8);
    }

    /**
     * The MAG firmware routes: the playlist's id and, as values, the firmware fields (each
     * optional).
     */
    public static ToolSchema named(String name) {
        Pair[] fields = {new Pair("id", ParamTypes.ID), new Pair("values", new ConfigParam(ApiRoutes.valuesSpec))};
        return PlatformServices.buildSchema(name, fields, null, 12);
    }

    private static ValidatorBase ruleFor(JsonElement value) {
        if (value instanceof JsonPrimitive) {
            Object primitive = ((JsonPrimitive) value).value;
            if (primitive instanceof Boolean) {
                return BoolSchema.INSTANCE;
            }
            if (primitive instanceof Number) {
                return ParamTypes.INTEGER;
            }
            return ParamTypes.TEXT;
        }
        return new ConfigParam(null);
    }
}
