/*
 * IntValue subtype whose shared UNSET instance holds -1.
 */
package app.core;

public final class UnsetIndex extends IntValue {
    public static final UnsetIndex UNSET;

    static {
        UNSET = new UnsetIndex(-1);
    }

    public UnsetIndex(int value) {
        super(value);
    }
}
