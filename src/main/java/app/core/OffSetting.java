/*
 * Single "Off" track option: every OffSetting equals every other, all share one fixed hash code,
 * and each prints as Off.
 */
package app.core;

public final class OffSetting implements TrackOption {
    public static final OffSetting INSTANCE = new OffSetting();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OffSetting)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is constant because every instance is equal to every other.
        return 1685865141;
    }

    @Override
    public final String toString() {
        return "Off";
    }
}
