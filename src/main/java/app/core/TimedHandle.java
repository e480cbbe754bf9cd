/*
 * Pairs a required value with its creation time. Two handles are equal only when both the value
 * and the time match, so the same value recorded at two times gives distinct handles.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TimedHandle {
    public final Object value;
    public final long created;

    public TimedHandle(long j, Object obj) {
        Intrinsics.checkNotNullParameter(obj, "value");
        this.value = obj;
        this.created = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedHandle)) {
            return false;
        }
        TimedHandle timedHandle = (TimedHandle) obj;
        if (!Intrinsics.areEqual(this.value, timedHandle.value) || this.created != timedHandle.created) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.value.hashCode() * 31;
        long j = this.created;
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves, as Long.hashCode
        // does. Example: 1L<<32 gives 1.
        return hashCode + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        return "Handle(value=" + this.value + ", created=" + this.created + ")";
    }
}
