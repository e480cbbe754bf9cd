package app.core;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Accepts a JSON number from min to max, both included; fractions are allowed.
 */
public final class NumberRangeSchema extends ValidatorBase {
    public final double min;
    public final double max;

    public NumberRangeSchema(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public final boolean matches(String path, JsonElement value) {
        if (!(value instanceof JsonPrimitive) || !(((JsonPrimitive) value).value instanceof Number)) {
            return false;
        }
        double number = value.getAsDouble();
        return min <= number && number <= max;
    }

    @Override
    public final String getTypeName() {
        return "number " + min + ".." + max;
    }

    @Override
    public final String getDescription() {
        return "a number from " + min + " to " + max;
    }

    @Override
    public final Map toMap() {
        return MapsKt.mapOf(new Pair("type", "number"), new Pair("minimum", min), new Pair("maximum", max));
    }
}
