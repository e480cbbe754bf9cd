/*
 * Accepts a JSON value only when it is a string holding an ISO calendar date inside a window
 * around today's local date. It also describes that rule through a type name, readable text and a
 * schema-style map.
 */
package app.core;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DateFormatValidator extends ValidatorBase {
    @Override
    public final boolean matches(String str, JsonElement element) {
        LocalDate parse;
        if (element instanceof JsonPrimitive) {
            JsonPrimitive jsonScalar = element.getAsScalar();
            if (jsonScalar.value instanceof String) {
                String text = element.getAsString();
                try {
                    // Unparseable text fails the match instead of propagating the exception.
                    parse = LocalDate.parse(text);
                } catch (DateTimeParseException unused) {
                    return false;
                }
                LocalDate now = LocalDate.now();
                // Both bounds are inclusive: a date exactly 365 days back or 7 days ahead passes,
                // 8 days ahead fails. The toString match accepts only text spelled exactly as
                // LocalDate prints it.
                if (Intrinsics.areEqual(parse.toString(), text) && parse.compareTo(now.minusDays(365)) >= 0 && parse.compareTo(now.plusDays(7)) <= 0) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final String getTypeName() {
        return "date";
    }

    @Override
    public final String getDescription() {
        return "a date YYYY-MM-DD from 365 days ago to 7 days ahead";
    }

    @Override
    public final Map toMap() {
        return MapsKt.mapOf(new Pair("type", "string"), new Pair("format", "date"));
    }
}
