package app.core;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Accepts a JSON true or false; a string such as "true" does not match.
 */
public final class BoolSchema extends ValidatorBase {
    public static final BoolSchema INSTANCE = new BoolSchema();
    public static final BoolSchema DEFAULT = INSTANCE;

    private BoolSchema() {
    }

    @Override
    public final boolean matches(String path, JsonElement value) {
        return value instanceof JsonPrimitive && ((JsonPrimitive) value).value instanceof Boolean;
    }

    @Override
    public final String getTypeName() {
        return "boolean";
    }

    @Override
    public final String getDescription() {
        return "true or false";
    }

    @Override
    public final Map toMap() {
        return MapsKt.mapOf(new Pair("type", "boolean"));
    }
}
