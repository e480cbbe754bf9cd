/*
 * Immutable value for one purchasable offer. Equality, hashing and the readable form all use
 * product id, price, period and trial days.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumOffer {
    public final String productId;
    public final String price;
    public final String period;
    public final int trialDays;
    public PremiumOffer(int trialDays, String productId, String price, String period) {
        this.productId = productId;
        this.price = price;
        this.period = period;
        this.trialDays = trialDays;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PremiumOffer)) {
            return false;
        }
        PremiumOffer offer = (PremiumOffer) obj;
        // Strings are compared with the null-safe areEqual, and trialDays is compared by value.
        if (!Intrinsics.areEqual(this.productId, offer.productId) || !Intrinsics.areEqual(this.price, offer.price) || !Intrinsics.areEqual(this.period, offer.period) || this.trialDays != offer.trialDays) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds productId, price and period with the multiplier 31 through addHash, then adds
        // trialDays, drawing on the same four fields that equals compares.
        return StringBuilders.addHash(StringBuilders.addHash(this.productId.hashCode() * 31, 31, this.price), 31, this.period) + this.trialDays;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Offer(productId=");
        sb.append(this.productId);
        sb.append(", price=");
        sb.append(this.price);
        sb.append(", period=");
        sb.append(this.period);
        sb.append(", trialDays=");
        sb.append(this.trialDays);
        sb.append(")");
        return sb.toString();
    }
}
