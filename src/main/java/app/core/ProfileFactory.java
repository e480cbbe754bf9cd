/*
 * Builds JSON profile objects from Kotlin key/value pairs, adding each value according to its
 * runtime type. lessThanEqualCondition uses buildProfile to make one condition entry, and
 * toProfile gathers JSON elements into a ValueList.
 */
package app.core;

import java.util.Iterator;
import java.util.List;

import app.core.JsonElement;
import app.core.JsonObject;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class ProfileFactory {
    /**
     * A fixed list of six empty strings.
     */
    public static final List EMPTY_VALUES = CollectionsKt.listOf(new String[]{"", "", "", "", "", ""});

    public static ValueList toProfile(List value) {
        ValueList result = new ValueList();
        Iterator it = value.iterator();
        while (it.hasNext()) {
            // Each item is cast to JsonElement, so any other type throws ClassCastException.
            result.add((JsonElement) it.next());
        }
        return result;
    }

    public static JsonObject lessThanEqualCondition(int i, String str) {
        // For example (1080, "Height") yields Condition LessThanEqual, Property Height, Value
        // "1080" as a string, and IsRequired false.
        return buildProfile(
                new Pair("Condition", "LessThanEqual"),
                new Pair("Property", str),
                new Pair("Value", String.valueOf(i)),
                new Pair("IsRequired", Boolean.FALSE));
    }

    public static JsonObject buildProfile(Pair... members) {
        JsonObject json = new JsonObject();
        // Pairs are added in argument order, and each first element must be a String key.
        for (Pair pair : members) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            if (value instanceof String) {
                json.addProperty(key, (String) value);
            } else if (value instanceof Number) {
                json.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                json.addProperty(key, (Boolean) value);
            } else if (value instanceof ValueList) {
                json.add(key, (JsonElement) value);
            } else if (value instanceof JsonObject) {
                json.add(key, (JsonElement) value);
            } else {
                // A null value fails every instanceof test and lands here, as does any unlisted
                // type.
                throw new IllegalStateException(("Not a profile value: " + key).toString());
            }
        }
        return json;
    }
}
