/*
 * Wraps one long time value with value equality and a hash folded from its two halves.
 */
package app.core;

public final class TimestampHolder {
    public final long timeUs;

    public TimestampHolder(long j) {
        this.timeUs = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && getClass() == obj.getClass() && this.timeUs == ((TimestampHolder) obj).timeUs;
    }

    @Override
    public final int hashCode() {
        // XORs the high 32 bits into the low 32 bits. For example, 1L<<32 hashes to 1 and 5 hashes
        // to 5.
        return (int) (this.timeUs ^ (this.timeUs >>> 32));
    }
}
