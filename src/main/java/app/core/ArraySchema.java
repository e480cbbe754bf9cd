/*
 * Checks a JSON array against an item schema, an inclusive size range and an optional key whose
 * values must differ across items. It also describes the same rules as a type name, as English
 * text and as a JSON Schema-style map. matches checks the type and size, then passes each element
 * to item.validate with an indexed path, then compares the uniqueKey values.
 */
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;

public final class ArraySchema extends ValidatorBase {
    public final ValidatorBase item;
    public final IntRange countRange;
    public final String uniqueKey;

    public ArraySchema(ValidatorBase item, IntRange count, String uniqueKey) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(count, "count");
        this.item = item;
        this.countRange = count;
        this.uniqueKey = uniqueKey;
        // With a uniqueKey, the item schema must be a ConfigParam, otherwise construction throws
        // IllegalArgumentException; a null key accepts any item type.
        if (uniqueKey != null) {
            if (item instanceof ConfigParam) {
                return;
            }
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    @Override
    public final boolean matches(String str, JsonElement jsonElement) {
        if (!(jsonElement instanceof ValueList)) {
            return false;
        }
        IntRange range = this.countRange;
        int i = range.getFirst();
        int size = jsonElement.getAsJsonArray().elements.size();
        // Both bounds are inclusive: with count 1..3, arrays of 0 or 4 items fail before any
        // element is checked.
        if (!(i <= size && size <= range.getLast())) {
            return false;
        }
        ArrayList list = jsonElement.getAsJsonArray().elements;
        int count = list.size();
        int i2 = 0;
        int index = 0;
        while (index < count) {
            Object next = list.get(index);
            index++;
            int i3 = i2 + 1;
            // i2 can only turn negative after Integer.MAX_VALUE elements; throwIndexOverflow
            // throws at that point, so the following throw null is never reached.
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            JsonElement element = (JsonElement) next;
            Intrinsics.checkNotNull(element);
            // Each element gets a path made of the name and its index, such as items[0] then
            // items[1]; nothing from item.validate is checked here, so this loop itself never
            // returns false.
            String str2 = str + "[" + i2 + "]";
            this.item.validate(str2, element);
            i2 = i3;
        }
        String str3 = this.uniqueKey;
        if (str3 == null) {
            return true;
        }
        // Gathers every element's uniqueKey value by reading each element as an object.
        ValueList h = jsonElement.getAsJsonArray();
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(h, 10));
        ArrayList elements = h.elements;
        int elementCount = elements.size();
        int j = 0;
        while (j < elementCount) {
            Object value = elements.get(j);
            j++;
            arrayList.add(((JsonElement) value).getAsJsonObject().get(str3));
        }
        // A duplicate shrinks the set: values [a, b, a] give a list of 3 but a set of 2, so the
        // array fails.
        if (arrayList.size() != CollectionsKt.toSet(arrayList).size()) {
            return false;
        }
        return true;
    }

    @Override
    public final String getTypeName() {
        IntRange range = this.countRange;
        int i = range.getFirst();
        int i2 = range.getLast();
        String c = this.item.getTypeName();
        // Joins the prefix, both bounds and the item's type name, with "s" appended to the end.
        return StringBuilders.concatAll(StringBuilders.formatPair(i, i2, "list of ", " to ", " "), c, "s");
    }

    @Override
    public final String getDescription() {
        String text;
        String str;
        IntRange range = this.countRange;
        int i = range.getFirst();
        // A zero minimum is worded as an upper bound only, so count 0..4 gives "a list of at most
        // 4 items".
        if (i == 0) {
            text = "a list of at most " + range.getLast() + " items";
        } else {
            text = StringBuilders.formatPair(i, range.getLast(), "a list of ", " to ", " items");
        }
        String str2 = this.uniqueKey;
        // The clause about duplicates is added only when a key is set; otherwise an empty string
        // is appended.
        if (str2 != null) {
            str = ", no two with the same ".concat(str2);
        } else {
            str = null;
        }
        return StringBuilders.concat(text, str == null ? "" : str);
    }

    @Override
    public final Map toMap() {
        Pair typeEntry = new Pair("type", "array");
        Map itemSchema = this.item.toMap();
        Pair itemsEntry = new Pair("items", itemSchema);
        IntRange range = this.countRange;
        Integer maxItems = range.getLast();
        // maxItems is always written; minItems is added only when the lower bound is not zero,
        // since 0 is JSON Schema's default.
        Map base = MapsKt.mapOf(typeEntry, itemsEntry, new Pair("maxItems", maxItems));
        int i = range.getFirst();
        Map empty = MapsKt.emptyMap();
        Map minPart;
        if (i == 0) {
            minPart = empty;
        } else {
            Integer minItems = i;
            minPart = MapsKt.mapOf(new Pair("minItems", minItems));
        }
        // A LinkedHashMap keeps the keys in order: type, items, maxItems, then minItems and
        // description when present.
        LinkedHashMap merged = new LinkedHashMap(MapsKt.plus(base, minPart));
        String key = this.uniqueKey;
        return MapsKt.plus(merged, key != null ? MapsKt.mapOf(new Pair("description", StringBuilders.concat("No two items with the same ", key, "."))) : empty);
    }
}
