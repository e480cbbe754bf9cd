/*
 * Immutable record pairing a Hz0 target with an index and a timestamp, with no logic.
 */
package app.core;

import app.core.Hz0;

public final class SeekPoint2 {
    public final Hz0 target;
    public final int index;
    public final long timestamp;

    public SeekPoint2(Hz0 target, int index, long timestamp) {
        this.target = target;
        this.index = index;
        this.timestamp = timestamp;
    }
}
