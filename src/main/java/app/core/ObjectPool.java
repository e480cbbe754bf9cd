package app.core;

import java.util.Arrays;

/**
 * Continuity counters of a TS capture: the last counter seen on each of the 8192 PIDs (-1 before
 * the first packet) and the number of gaps found so far.
 */
public final class ObjectPool {
    public final int[] slots = new int[8192];
    public int counter;

    public ObjectPool() {
        Arrays.fill(slots, -1);
    }
}
