/*
 * A name paired with a property map. Equality and hash both combine the two, so descriptors match
 * only when both names and both maps are equal.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    @Override
    public final int hashCode() {
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Prints only the map's values, not its keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FieldDescriptor)) return false;
        FieldDescriptor descriptor = (FieldDescriptor) other;
        return this.name.equals(descriptor.name) && this.properties.equals(descriptor.properties);
    }

    public static FieldDescriptor of(String name) {
        // Uses the shared immutable empty map, so descriptors made here cannot have properties
        // added later.
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }
}
