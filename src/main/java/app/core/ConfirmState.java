/*
 * Removal result that carries a list of consequences and compares by value on that list: two
 * instances with equal lists are equal and hash alike.
 */
package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmState implements RemovalResult {
    public final List consequences;

    public ConfirmState(List list) {
        // The caller's list is stored by reference, so later changes to it show up in equals,
        // hashCode and toString.
        this.consequences = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfirmState)) {
            return false;
        }
        return Intrinsics.areEqual(this.consequences, ((ConfirmState) obj).consequences);
    }

    @Override
    public final int hashCode() {
        return this.consequences.hashCode();
    }

    @Override
    public final String toString() {
        // The list prints through its own toString, for example "Confirm(consequences=[a, b])".
        return "Confirm(consequences=" + this.consequences + ")";
    }
}
