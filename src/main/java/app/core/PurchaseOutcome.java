/*
 * Immutable value for the outcome of a purchase: a state string, whether it can be claimed, and an
 * optional email. equals, hashCode and toString all cover these three fields, so two outcomes with
 * the same values compare equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseOutcome {
    public final String state;
    public final boolean claimable;
    public final String email;

    /**
     * The parameters come in the order state, email, claimable, which differs from the field
     * order, so check the order at call sites.
     */
    public PurchaseOutcome(String state, String email, boolean claimable) {
        this.state = state;
        this.claimable = claimable;
        this.email = email;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseOutcome)) {
            return false;
        }
        PurchaseOutcome purchaseOutcome = (PurchaseOutcome) obj;
        if (!Intrinsics.areEqual(this.state, purchaseOutcome.state) || this.claimable != purchaseOutcome.claimable || !Intrinsics.areEqual(this.email, purchaseOutcome.email)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // state must be non-null here because its hashCode is called directly, while a null email
        // hashes as 0. The values 1231 and 1237 are what Boolean.hashCode gives for true and
        // false.
        int hashCode = this.state.hashCode();
        int hashCode2 = (((hashCode * 31) + (this.claimable ? 1231 : 1237)) * 31) + (this.email == null ? 0 : this.email.hashCode());
        return hashCode2;
    }

    public final String toString() {
        return "PurchaseOutcome(state=" + this.state + ", claimable=" + this.claimable + ", email=" + this.email + ")";
    }
}
