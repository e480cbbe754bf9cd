/*
 * Holds a channel step whose direction must be -1 or 1. Any other value makes the constructor
 * throw IllegalArgumentException. Equality and hash depend only on direction, and toString wraps
 * it as Step(direction=...).
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ChannelStepCommand implements Marker6 {

    /**
     * The only accepted directions. Boxed Integers are used because contains compares with equals.
     */
    public static final List DIRECTIONS = CollectionsKt.listOf(new Integer[]{-1, 1});

    public final int direction;

    public ChannelStepCommand(int i) {
        direction = i;
        if (!DIRECTIONS.contains(Integer.valueOf(direction))) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelStepCommand)) {
            return false;
        }
        return this.direction == ((ChannelStepCommand) o).direction;
    }

    public final int hashCode() {
        return this.direction;
    }

    public final String toString() {
        return CoreUtils.concatIntStrings(this.direction, "Step(direction=", ")");
    }
}
