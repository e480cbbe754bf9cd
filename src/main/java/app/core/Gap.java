/*
 * Value type for a span given by a start time and a length in milliseconds. Equality and hashing
 * use both fields, and toString renders them with the labels Gap(atMs= and , lengthMs=.
 */
package app.core;

public final class Gap {
    public final long atMs;
    public final long lengthMs;

    public Gap(long atMs, long lengthMs) {
        this.atMs = atMs;
        this.lengthMs = lengthMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Gap)) {
            return false;
        }
        Gap other = (Gap) obj;
        if (this.atMs != other.atMs) {
            return false;
        }
        return this.lengthMs == other.lengthMs;
    }

    public final int hashCode() {
        // The hash is 31 times the start's Long hash plus the length's, matching equals on both
        // fields.
        int result = Long.valueOf(this.atMs).hashCode() * 31;
        return result + Long.valueOf(this.lengthMs).hashCode();
    }

    public final String toString() {
        long length = this.lengthMs;
        return CoreUtils.appendLongAndString(StringBuilders.labeledLong(this.atMs, "Gap(atMs=", ", lengthMs="), length, ")");
    }
}
