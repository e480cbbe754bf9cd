/*
 * Validates JSON objects whose every value must satisfy one nested schema, and describes that rule
 * both as text and as a JSON-Schema style map using additionalProperties.
 */
package app.core;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ObjectSchema
        extends ValidatorBase {
    public final ValidatorBase valueSchema;

    public ObjectSchema(
                    ValidatorBase value) {
        super();
        Intrinsics.checkNotNullParameter(value, "value");
        this.valueSchema = value;
    }

    /**
     * Returns false only for a non-object; for an object each value goes to the nested schema's
     * check under a dotted path, "root.name" for key "name" under "root", and true is returned
     * whatever check finds, so an empty object matches.
     */
    public boolean matches(String path, JsonElement target) {
        if (!(target instanceof JsonObject)) {
            return false;
        } else {
            for (Map.Entry entry : (Iterable<Map.Entry>) target.asObject().entrySet()) {
                Intrinsics.checkNotNull(entry);
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                Intrinsics.checkNotNull(value);
                String linePath = path + '.' + key;
                this.valueSchema.check(linePath, value);
            }

            return true;
        }
    }

    public String getTypeName() {
        return "object";
    }

    public String getDescription() {
        return StringBuilders.concat("an object of which each value is ",
                this.valueSchema.getDescription());
    }

    public Map toMap() {
        Pair pair2 = new Pair("type", "object");
        Map pair2a = this.valueSchema.toMap();
        // The map has two entries, type and additionalProperties, the latter holding the nested
        // schema's own map.
        return MapsKt.mapOf( pair2, new Pair("additionalProperties", pair2a));
    }
}
