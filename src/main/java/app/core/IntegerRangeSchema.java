/*
 * Validates JSON values as integers within an inclusive long range. It also describes that range
 * as a type name, as readable text and as a schema map. An upper bound of 9999999999999999 gets
 * special handling: with a minimum of 0 the text becomes "a non-negative integer", and the map
 * leaves out "maximum".
 */
package app.core;

import java.util.Map;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.collections.MapsKt;

public final class IntegerRangeSchema extends ValidatorBase {

    public final LongRange2 range;

    public IntegerRangeSchema(LongRange2 range) {
        Intrinsics.checkNotNullParameter(range, "range");
        this.range = range;
    }

    public IntegerRangeSchema(IntRange range) {
        // The IntRange's first and last become the long bounds unchanged.
        this(new LongRange2(range.getFirst(), range.getLast()));
        Intrinsics.checkNotNullParameter(range, "range");
    }

    @Override
    public final boolean matches(String str, JsonElement jsonElement) {
        // Objects, arrays, strings and booleans fail here, because only a primitive holding a
        // Number passes.
        if (!(jsonElement instanceof JsonPrimitive) || !(jsonElement.getAsJsonPrimitive().value instanceof Number)) {
            return false;
        }
        JsonPrimitive primitive = jsonElement.getAsJsonPrimitive();
        if (!(primitive.value instanceof Number)) {
            return false;
        }
        String text = primitive.getAsString();
        Intrinsics.checkNotNullExpressionValue(text, "getAsString(...)");
        // The text form must match ValidatorBase.INTEGER_PATTERN before the value is read as a
        // long and range-checked.
        if (!ValidatorBase.INTEGER_PATTERN.matches(text)) {
            return false;
        }
        ByteRange bounds = this.range;
        long min = bounds.first;
        long max = bounds.last;
        long value = jsonElement.getAsLong();
        // Both ends are inclusive: for 1..10, the values 1 and 10 pass and 11 fails.
        return min <= value && value <= max;
    }

    @Override
    public final String getTypeName() {
        ByteRange bounds = this.range;
        long min = bounds.first;
        long max = bounds.last;
        // A range of 1..10 gives "integer 1..10".
        StringBuilder builder = new StringBuilder("integer ").append(min).append("..");
        builder.append(max);
        return builder.toString();
    }

    @Override
    public final String getDescription() {
        ByteRange bounds = this.range;
        long min = bounds.first;
        // A range of 0..9999999999999999 gives "a non-negative integer", and 0..100 gives "an
        // integer 0..100".
        if (min != 0 || bounds.last != 9999999999999999L) {
            long max = bounds.last;
            StringBuilder builder = new StringBuilder("an integer ").append(min).append("..");
            builder.append(max);
            return builder.toString();
        }
        return "a non-negative integer";
    }

    @Override
    public final Map toMap() {
        ByteRange bounds = this.range;
        Pair[] pairs = {new Pair("type", "integer"), new Pair("minimum", Long.valueOf(bounds.first))};
        long max = bounds.last;
        // A range of 5..20 gives type integer, minimum 5 and maximum 20; with an upper bound of
        // 9999999999999999 only type and minimum remain.
        return MapsKt.plus(MapsKt.mapOf(pairs), max == 9999999999999999L ? EmptyReadOnlyMap.EMPTY : MapsKt.mapOf(new Pair("maximum", Long.valueOf(max))));
    }

    public final LongRange2 getRange() {
        return this.range;
    }
}
