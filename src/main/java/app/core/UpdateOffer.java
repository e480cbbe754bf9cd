/*
 * Update offer holding a version code and name, a download url, an expected SHA-256 string and a
 * size, with value equality over all five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateOffer {

    public final long versionCode;
    public final String versionName;
    public final String url;
    public final String sha256;
    public final long size;

    /**
     * Both longs come first (versionCode, then size), unlike the field order, so swapped long
     * arguments still compile without any error.
     */
    public UpdateOffer(long versionCode, long size, String versionName, String url, String sha256) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.url = url;
        this.sha256 = sha256;
        this.size = size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpdateOffer)) return false;
        UpdateOffer offer = (UpdateOffer) other;
        // Strings are compared with areEqual, so two null names count as equal; the longs must
        // match exactly.
        return this.versionCode == offer.versionCode &&
                Intrinsics.areEqual(this.versionName, offer.versionName) &&
                Intrinsics.areEqual(this.url, offer.url) &&
                Intrinsics.areEqual(this.sha256, offer.sha256) &&
                this.size == offer.size;
    }

    @Override
    public int hashCode() {
        long code = this.versionCode;
        // Each long is folded to an int by xoring its high and low halves: versionCode 5 folds to
        // 5, times 31 gives 155. The three strings are then mixed in with factor 31, and the
        // folded size is added last without being multiplied.
        int hash = StringBuilders.mixHash(StringBuilders.mixHash(StringBuilders.mixHash(((int) (code ^ (code >>> 32))) * 31, 31, this.versionName), 31, this.url), 31, this.sha256);
        long sizeValue = this.size;
        return hash + ((int) (sizeValue ^ (sizeValue >>> 32)));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Offer(versionCode=");
        sb.append(this.versionCode);
        sb.append(", versionName=");
        sb.append(this.versionName);
        // The url and sha256 labels go through the shared pair helper, and size is appended last
        // before the closing parenthesis.
        StringBuilders.appendPairs(sb, ", url=", this.url, ", sha256=", this.sha256);
        return sb.append(", size=").append(this.size).append(")").toString();
    }
}
