package app.core;

/**
 * A reference to a property whose value another object keeps, such as a preference entry: its
 * name and its getter's JVM signature.
 */
public final class DelegatedProperty implements ReadableSource {
    public final String name;
    public final String signature;

    public DelegatedProperty(String name, String signature) {
        this.name = name;
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "property " + this.name;
    }
}
