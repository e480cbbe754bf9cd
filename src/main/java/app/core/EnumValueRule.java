/*
 * Checks a JSON value against a fixed, non-empty list of allowed values, and describes that list
 * for messages and as a schema-style map. The constructor picks integer mode when every value is a
 * Long. Otherwise every value must be a String, so a mixed list fails.
 */
package app.core;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class EnumValueRule extends ValidatorBase {
    public final List values;
    public final boolean allInteger;

    public EnumValueRule(List list) {
        Intrinsics.checkNotNullParameter(list, "values");
        this.values = list;
        // true when the list is empty or holds only Long values
        boolean allLong = true;
        for (Object value : list) {
            if (!(value instanceof Long)) {
                allLong = false;
                break;
            }
        }
        this.allInteger = allLong;
        // The check runs after allLong is computed, so an empty list counts as all-Long in the
        // loop but is still rejected here.
        if (this.values.isEmpty()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!this.allInteger) {
            for (Object value : this.values) {
                if (!(value instanceof String)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            }
        }
    }

    @Override
    public final boolean matches(String str, JsonElement jsonElement) {
        if (!(jsonElement instanceof JsonPrimitive)) {
            return false;
        }
        JsonPrimitive primitive = jsonElement.getAsJsonPrimitive();
        Serializable serializable = primitive.value;
        boolean z = this.allInteger;
        List list = this.values;
        if (z) {
            if (!(serializable instanceof Number)) {
                return false;
            }
            String text = primitive.getAsString();
            Intrinsics.checkNotNullExpressionValue(text, "getAsString(...)");
            // Integer mode needs a number whose text passes isIntegerString before its long value
            // is looked up; with values [1, 2], JSON 2 matches while the string "2" fails the
            // Number test.
            if (!ValidatorBase.Companion.isIntegerString(text)) {
                return false;
            }
            if (!list.contains(primitive.getAsLong())) {
                return false;
            }
        } else {
            // String mode rejects every number, so JSON 1 never matches a list containing "1".
            if (!(serializable instanceof String) || !list.contains(primitive.getAsString())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String getTypeName() {
        return ChannelKeys.concat("one of ", CollectionsKt.joinToString(this.values, ", ", "", "", -1, "...", null));
    }

    @Override
    public final String getDescription() {
        return ChannelKeys.concat("one of: ", CollectionsKt.joinToString(this.values, ", ", "", "", -1, "...", null));
    }

    @Override
    public final Map toMap() {
        // Yields a schema-like map, for example {type=integer, enum=[1, 2]} for Long values.
        return MapsKt.mapOf(new Pair("type", this.allInteger ? "integer" : "string"), new Pair("enum", this.values));
    }
}
