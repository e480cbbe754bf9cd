/*
 * A value object wrapping a non-null DetailLevel. Two instances are equal only when they hold the
 * very same target object (compared with ==, not equals); hashCode comes from the target, and
 * toString prints Detail(target=...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TargetDetail implements FocusTarget {
    public final DetailLevel target;

    public TargetDetail(DetailLevel target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.target = target;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TargetDetail)) {
            return false;
        }
        TargetDetail detail = (TargetDetail) other;
        return this.target == detail.target;
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode();
    }

    @Override
    public final String toString() {
        return "Detail(target=" + this.target + ")";
    }
}
