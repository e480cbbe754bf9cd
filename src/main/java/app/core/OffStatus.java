/*
 * Singleton "Off" status; any OffStatus equals any other, and all share one constant hash.
 */
package app.core;

public final class OffStatus {

    public static final OffStatus INSTANCE = new OffStatus();

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OffStatus)) return false;
        return true;
    }

    public int hashCode() {
        return 1842902093;
    }

    public String toString() {
        return "Off";
    }
}
