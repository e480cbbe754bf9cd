/*
 * Immutable summary holding a Config, a channel count, an updatedAt long and an error string,
 * which equals, hashCode and toString all use.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SourceSummary {
    public final Config config;
    public final int channelCount;
    public final long updatedAt;
    public final String error;

    public SourceSummary(Config config, int channelCount, long updatedAt, String error) {
        this.config = config;
        this.channelCount = channelCount;
        this.updatedAt = updatedAt;
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SourceSummary)) {
            return false;
        }
        SourceSummary sourceSummary = (SourceSummary) other;
        if (!Intrinsics.areEqual(this.config, sourceSummary.config)) {
            return false;
        }
        if (this.channelCount != sourceSummary.channelCount) {
            return false;
        }
        if (this.updatedAt != sourceSummary.updatedAt) {
            return false;
        }
        return Intrinsics.areEqual(this.error, sourceSummary.error);
    }

    @Override
    public final int hashCode() {
        // config and error are dereferenced here, so hashCode needs both to be non-null, even
        // though equals compares them null-safely through Intrinsics.areEqual.
        int hashCode = ((this.config.hashCode() * 31) + this.channelCount) * 31;
        long updatedAt = this.updatedAt;
        // updatedAt is folded the way Long.hashCode does it, as the XOR of its high and low 32
        // bits: for example, 4294967298 (high word 1, low word 2) gives 1 ^ 2 = 3.
        return this.error.hashCode() + ((hashCode + ((int) (updatedAt ^ (updatedAt >>> 32)))) * 31);
    }

    @Override
    public final String toString() {
        return "SourceSummary(config=" + this.config + ", channelCount=" + this.channelCount + ", updatedAt=" + this.updatedAt + ", error=" + this.error + ")";
    }
}
