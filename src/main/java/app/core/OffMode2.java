/*
 * TrackDecision meaning off. Every OffMode2 equals every other and all share one constant hash
 * code, so even a separately created instance matches INSTANCE; each prints as Off.
 */
package app.core;

public final class OffMode2 implements TrackDecision {
    public static final OffMode2 INSTANCE = new OffMode2();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffMode2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1822763796;
    }

    @Override
    public final String toString() {
        return "Off";
    }
}
