/*
 * Value type that holds two longs and a set, with equality, hashing and text all based on the
 * three fields.
 */
package app.core;

import java.util.Set;

public final class ConfigValue2 {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue2(long j, long j2, Set set) {
        this.delta = j;
        this.maxAllowedDelay = j2;
        this.flags = set;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigValue2) {
            ConfigValue2 configValue2 = (ConfigValue2) obj;
            // flags is compared with equals, so two sets with the same members match whatever
            // their Set class; a null flags here throws NullPointerException.
            if (this.delta == configValue2.delta
                    && this.maxAllowedDelay == configValue2.maxAllowedDelay
                    && this.flags.equals(configValue2.flags)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.delta;
        long j2 = this.maxAllowedDelay;
        // Each long is folded to an int by XOR-ing its high and low halves, then the parts are
        // mixed with 1000003. For example, delta 1 gives (1 ^ 1000003) * 1000003 before
        // maxAllowedDelay is XOR-ed in.
        return (((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003)
                                ^ ((int) (j2 ^ (j2 >>> 32))))
                        * 1000003)
                ^ this.flags.hashCode());
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta="
                + this.delta
                + ", maxAllowedDelay="
                + this.maxAllowedDelay
                + ", flags="
                + this.flags
                + "}";
    }
}
