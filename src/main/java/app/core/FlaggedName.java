/*
 * Immutable pairing of a name with an enabled flag, both set once.
 */
package app.core;

public final class FlaggedName {
    public final boolean enabled;
    public final String name;

    public FlaggedName(String name, boolean enabled) {
        this.enabled = enabled;
        this.name = name;
    }
}
