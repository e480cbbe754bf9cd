/*
 * A purchase result carrying a purchase token, with equality, hashing and text form based only on
 * that token.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseDone extends PurchaseResult {
    public final String purchaseToken;

    public PurchaseDone(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PurchaseDone) && Intrinsics.areEqual(this.purchaseToken, ((PurchaseDone) obj).purchaseToken);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null token, which the constructor accepts, makes hashCode throw NullPointerException,
        // though equals handles null.
        return this.purchaseToken.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.concat("Done(purchaseToken=", this.purchaseToken, ")");
    }
}
