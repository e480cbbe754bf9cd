/*
 * A value object for one instant in milliseconds. Two instances are equal exactly when their
 * millis match, and the hash XORs the long's high and low halves.
 */
package app.core;

public final class Timestamp2 {
    public final long millis;

    public Timestamp2(long j) {
        this.millis = j;
    }

    public int hashCode() {
        long j = this.millis;
        return (int) (j ^ (j >>> 32));
    }

    public String toString() {
        return "At(millis=" + this.millis + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timestamp2)) {
            return false;
        }

        return this.millis == ((Timestamp2) obj).millis;
    }
}
