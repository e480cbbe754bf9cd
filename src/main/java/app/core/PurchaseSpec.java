package app.core;

import java.util.Objects;

/**
 * The purchase an account claim is for: the product the account dialog was opened with. The API
 * client sends it as the "purchase" object of a purchase.claim request.
 */
public final class PurchaseSpec {
    public final String productId;

    public PurchaseSpec(String productId) {
        this.productId = productId;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof PurchaseSpec && Objects.equals(this.productId, ((PurchaseSpec) other).productId));
    }

    @Override
    public final int hashCode() {
        return this.productId == null ? 0 : this.productId.hashCode();
    }

    @Override
    public final String toString() {
        return "PurchaseSpec(productId=" + this.productId + ')';
    }
}
