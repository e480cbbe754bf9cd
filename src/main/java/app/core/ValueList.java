/*
 * A JSON array element backed by an ArrayList of JsonElement. The add overloads store a null
 * element, string, number or boolean as EmptyInstance.INSTANCE, so adds through them never insert
 * null. The scalar accessors, such as asInt, work only when the list holds exactly one element,
 * through single().
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class ValueList extends JsonElement implements Iterable<JsonElement> {
    public final ArrayList items;
    public final ArrayList elements;

    public ValueList() {
        // items and elements are the same ArrayList, so a change through either field shows in
        // both.
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        this.elements = arrayList;
    }

    @Override // app.core.JsonElement
    public final JsonElement deepCopy() {
        if (!this.items.isEmpty()) {
            // Presizes the copy and calls deepCopy on every element. An empty list yields a fresh,
            // unsized ValueList.
            ValueList valueList = new ValueList(this.items.size());
            ArrayList arrayList = this.items;
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                valueList.add(((JsonElement) obj).deepCopy());
            }
            return valueList;
        }
        return new ValueList();
    }

    @Override // app.core.JsonElement
    public final boolean asBoolean() {
        return single().asBoolean();
    }

    @Override // app.core.JsonElement
    public final double asDouble() {
        return single().asDouble();
    }

    @Override // app.core.JsonElement
    public final float asFloat() {
        return single().asFloat();
    }

    @Override
    public final boolean equals(Object obj) {
        // equals and hashCode both use the element list, so lists with equal elements in the same
        // order are equal.
        return obj == this || ((obj instanceof ValueList) && ((ValueList) obj).items.equals(this.items));
    }

    @Override // app.core.JsonElement
    public final int asInt() {
        return single().asInt();
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override // java.lang.Iterable
    public final Iterator<JsonElement> iterator() {
        // Returns the live ArrayList iterator, so its remove changes this list.
        return this.items.iterator();
    }

    @Override // app.core.JsonElement
    public final long asLong() {
        return single().asLong();
    }

    @Override // app.core.JsonElement
    public final String asString() {
        return single().asString();
    }

    public final void add(JsonElement jsonElement) {
        if (jsonElement == null) {
            jsonElement = EmptyInstance.INSTANCE;
        }
        this.items.add(jsonElement);
    }

    public final JsonElement single() {
        int size = this.items.size();
        if (size == 1) {
            return (JsonElement) this.items.get(0);
        }
        // Both empty and multi-element lists fail here; an empty list reports size 0.
        throw new IllegalStateException("Array must have size 1, but has size " + size);
    }

    public ValueList(int i) {
        ArrayList arrayList = new ArrayList(i);
        this.items = arrayList;
        this.elements = arrayList;
    }

    public final void add(String str) {
        add(str == null ? EmptyInstance.INSTANCE : new JsonPrimitive(str));
    }

    public final void add(Number number) {
        add(number == null ? EmptyInstance.INSTANCE : new JsonPrimitive(number));
    }

    public final void add(Boolean bool) {
        add(bool == null ? EmptyInstance.INSTANCE : new JsonPrimitive(bool));
    }

    public final int size() {
        return this.items.size();
    }

    public final JsonElement get(int i) {
        return (JsonElement) this.items.get(i);
    }

    public final boolean isEmpty() {
        return this.items.isEmpty();
    }
}
