/*
 * Value object recording that a key was probed in a given media role at a timestamp. Equality and
 * hashing cover all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ProbeRecord {
    public final String key;
    public final MediaCategory role;
    /**
     * Two records differ if their times differ, even when key and role match.
     */
    public final long timestamp;

    public ProbeRecord(String key, MediaCategory role, long timestamp) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(role, "role");
        this.key = key;
        this.role = role;
        this.timestamp = timestamp;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProbeRecord)) {
            return false;
        }
        ProbeRecord probeRecord = (ProbeRecord) other;
        return Intrinsics.areEqual(this.key, probeRecord.key) && this.role == probeRecord.role && this.timestamp == probeRecord.timestamp;
    }

    public final int hashCode() {
        // Folds the key and role hashes with factor 31 before the timestamp is added.
        int hash = (this.role.hashCode() + (this.key.hashCode() * 31)) * 31;
        long timestamp = this.timestamp;
        // XORs the high and low 32 bits of the time, so both halves affect the hash.
        return hash + (int) (timestamp ^ (timestamp >>> 32));
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("Probe(key=");
        builder.append(this.key);
        builder.append(", role=");
        builder.append(this.role);
        builder.append(", at=");
        // Produces text such as "Probe(key=k, role=..., at=1234)".
        return CoreUtils.appendLongAndString(builder, this.timestamp, ")");
    }
}
