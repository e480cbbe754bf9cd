package app.core;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Accepts a JSON object. With a schema, the object's own fields are checked against it; without
 * one, any object passes.
 */
public final class ConfigParam extends ValidatorBase {
    public final ToolSchema schema;

    public ConfigParam(ToolSchema schema) {
        this.schema = schema;
    }

    @Override
    public final boolean matches(String path, JsonElement value) {
        if (!(value instanceof JsonObject)) {
            return false;
        }
        if (schema != null) {
            ArgumentValidator.validate(schema, (JsonObject) value, path);
        }
        return true;
    }

    @Override
    public final String getTypeName() {
        return "object";
    }

    @Override
    public final String getDescription() {
        return schema == null ? "an object" : "an object: " + schema.describe();
    }

    @Override
    public final Map toMap() {
        return schema == null ? MapsKt.mapOf(new Pair("type", "object")) : schema.toJsonSchema(SchemaConverter.INSTANCE);
    }
}
