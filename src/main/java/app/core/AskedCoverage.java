/*
 * Immutable value that pairs the time a request was made with the Availability coverage it asked
 * for, and supplies equality, hashing and a readable string form.
 */
package app.core;

/**
 * The time a request was made at, together with the coverage it asked for.
 */
public final class AskedCoverage {
    public final long timestamp;
    public final Availability coverage;

    public AskedCoverage(long timestamp, Availability coverage) {
        this.timestamp = timestamp;
        this.coverage = coverage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AskedCoverage)) {
            return false;
        }
        AskedCoverage askedCoverage = (AskedCoverage) obj;
        return this.timestamp == askedCoverage.timestamp && this.coverage == askedCoverage.coverage;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves, multiplies
        // that by 31, then adds the coverage hash; a null coverage would fail here.
        return this.coverage.hashCode() + (((int) (this.timestamp ^ (this.timestamp >>> 32))) * 31);
    }

    @Override
    public final String toString() {
        return "Asked(at=" + this.timestamp + ", coverage=" + this.coverage + ")";
    }

}
