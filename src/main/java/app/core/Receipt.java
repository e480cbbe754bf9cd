package app.core;

/**
 * A store purchase as the account backend takes it: the purchase token that the store gave. It
 * goes out as the "receipt" object of the entitlement and purchase calls.
 */
public final class Receipt {
    public final String purchaseToken;

    public Receipt(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Receipt && java.util.Objects.equals(this.purchaseToken, ((Receipt) other).purchaseToken);
    }

    @Override
    public int hashCode() {
        return this.purchaseToken == null ? 0 : this.purchaseToken.hashCode();
    }

    @Override
    public String toString() {
        return "Receipt(purchaseToken=" + this.purchaseToken + ")";
    }
}
