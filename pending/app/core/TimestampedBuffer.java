/*
 * Extends Up with a mutable timestamp; the constructor only hands its mode to Up.
 */
package app.core;

import app.core.Up;

public final class TimestampedBuffer extends Up {
    public long timestamp;

    public TimestampedBuffer(int mode) {
        super(mode);
    }
}
