/*
 * Value record of one gap for a pid: where it starts and how long it lasts, both in milliseconds.
 * Equality covers all three fields.
 */
package app.core;

public final class PidGap {
    public final int pid;
    public final long atMs;
    public final long lengthMs;

    public PidGap(int pid, long atMs, long lengthMs) {
        this.pid = pid;
        this.atMs = atMs;
        this.lengthMs = lengthMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PidGap)) {
            return false;
        }
        PidGap pidGap = (PidGap) obj;
        if (this.pid != pidGap.pid || this.atMs != pidGap.atMs || this.lengthMs != pidGap.lengthMs) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long at = this.atMs;
        long length = this.lengthMs;
        // Folds each long into an int by XORing its high and low halves, then combines the fields
        // with multiplier 31. For example, pid 1, atMs 0 and lengthMs 5 give (31+0)*31+5 = 966.
        return (((this.pid * 31) + ((int) (at ^ (at >>> 32)))) * 31) + ((int) (length ^ (length >>> 32)));
    }

    public final String toString() {
        return "Gap(pid=" + this.pid + ", atMs=" + this.atMs + ", lengthMs=" + this.lengthMs + ")";
    }
}
