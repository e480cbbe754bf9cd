package app.core;

/**
 * Immutable pair of a marker string and an exists flag, with value equality on both fields. A null
 * marker is allowed and compares equal only to null.
 */
public final class PurchasePreparation extends Object {
    public final String marker;
    public final boolean exists;

    public PurchasePreparation(String marker, boolean exists) {
        this.exists = exists;
        this.marker = marker;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchasePreparation)) {
            return false;
        }
        PurchasePreparation other = (PurchasePreparation) obj;
        if (this.exists != other.exists) {
            return false;
        }
        if (!CommonUtils.areEqual(this.marker, other.marker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's true/false values; exists=true with a null marker
        // gives 1231 * 31 = 38161.
        int hashCode = (this.exists ? 1231 : 1237) * 31;
        String str = this.marker;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "PurchasePreparation(exists=" + this.exists + ", marker=" + this.marker + ")";
    }
}
