/*
 * Blocked result carrying a reason, with equality and hash taken from that reason alone; toString
 * prints it as why. A null reason passes equals through Intrinsics.areEqual but makes hashCode
 * throw.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class RefusedWithReason implements BlockedType {
    public final KeyedItem2 reason;

    public RefusedWithReason(KeyedItem2 keyedItem2) {
        this.reason = keyedItem2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof RefusedWithReason) && Intrinsics.areEqual(this.reason, ((RefusedWithReason) obj).reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Refused(why=" + this.reason + ")";
    }
}
