/*
 * JSON object node backed by a JsonMemberMap from names to JsonElement values. Adders wrap
 * Booleans, Numbers and Strings in JsonPrimitive and store a null as EmptyInstance.INSTANCE.
 * Equality and hash code come from the member map alone. deepCopy rebuilds the tree recursively,
 * and the other accessors delegate to the map.
 */
package app.core;

import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonElement {
    public final JsonMemberMap members = new JsonMemberMap(false);

    @Override
    public final boolean equals(Object obj) {
        // Two objects are equal when their member maps are equal, so identical names and values in
        // two separate instances compare equal.
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    @Override
    public final int hashCode() {
        return this.members.hashCode();
    }

    public final void add(String str, JsonElement jsonElement) {
        // A null element is stored as the EmptyInstance value, so has(name) reports true after
        // adding null.
        if (jsonElement == null) {
            jsonElement = EmptyInstance.INSTANCE;
        }
        this.members.put(str, jsonElement);
    }

    public final void addBoolean(String str, Boolean bool) {
        // A null Boolean becomes the EmptyInstance value, not a primitive wrapping null.
        add(str, bool == null ? EmptyInstance.INSTANCE : new JsonPrimitive(bool));
    }

    public final void addNumber(String str, Number number) {
        add(str, number == null ? EmptyInstance.INSTANCE : new JsonPrimitive(number));
    }

    public final void addString(String str, String str2) {
        add(str, str2 == null ? EmptyInstance.INSTANCE : new JsonPrimitive(str2));
    }

    @Override // app.core.JsonElement
    public final JsonObject deepCopy() {
        JsonObject jsonObject = new JsonObject();
        // Each value is copied with its own deepCopy, so nested objects and arrays in the copy are
        // not shared with the original.
        for (Map.Entry entry : (Iterable<Map.Entry>) this.members.entrySet()) {
            jsonObject.add((String) entry.getKey(), ((JsonElement) entry.getValue()).deepCopy());
        }
        return jsonObject;
    }

    public final JsonElement get(String str) {
        return (JsonElement) this.members.get(str);
    }

    /**
     * Casts the stored value, so a member holding a non-object throws ClassCastException instead
     * of returning null.
     */
    public final JsonObject getObject(String str) {
        return (JsonObject) this.members.get(str);
    }

    /**
     * Same cast rule, so the member must hold a ValueList.
     */
    public final ValueList getAsJsonArray(String str) {
        return (ValueList) this.members.get(str);
    }

    public final JsonObject getAsJsonObject(String str) {
        return getObject(str);
    }

    public final void addProperty(String str, Boolean bool) {
        addBoolean(str, bool);
    }

    public final void put(String str, Boolean bool) {
        addBoolean(str, bool);
    }

    public final void addProperty(String str, Number number) {
        addNumber(str, number);
    }

    public final void addProperty(String str, String str2) {
        addString(str, str2);
    }

    /**
     * Same deep copy as deepCopy, under another name.
     */
    public final JsonObject copy() {
        return deepCopy();
    }

    public final boolean has(String str) {
        return this.members.containsKey(str);
    }

    public final Set keySet() {
        return this.members.keySet();
    }

    public final Set entrySet() {
        return this.members.entrySet();
    }

    public final int size() {
        return this.members.size();
    }

    public final JsonElement remove(String str) {
        return (JsonElement) this.members.remove(str);
    }
}
