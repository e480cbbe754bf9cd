/*
 * Singleton JSON element with no content. deepCopy returns the shared instance, any two
 * EmptyInstance objects are equal, and all share the class's hash.
 */
package app.core;

public final class EmptyInstance extends JsonElement {
    public static final EmptyInstance INSTANCE = new EmptyInstance();

    public final JsonElement deepCopy() {
        return INSTANCE;
    }

    public final boolean equals(Object obj) {
        return obj instanceof EmptyInstance;
    }

    public final int hashCode() {
        return EmptyInstance.class.hashCode();
    }
}
