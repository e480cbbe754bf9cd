/*
 * Data object holding a code, a device secret and an expiry value. Gson maps the last two to the
 * JSON names device_secret and expires_in, while code uses its own field name. Equality, hashing
 * and toString all cover the three fields.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LinkStart {
    public final String code;

    @SerializedName("device_secret")
    private final String deviceSecret;

    @SerializedName("expires_in")
    private final int expiresIn;

    public LinkStart(String str, String str2, int i) {
        this.code = str;
        this.deviceSecret = str2;
        this.expiresIn = i;
    }

    public final String getDeviceSecret() {
        return this.deviceSecret;
    }

    public final int getExpiresIn() {
        return this.expiresIn;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkStart)) {
            return false;
        }
        LinkStart linkStart = (LinkStart) obj;
        // code and deviceSecret are compared with a null-tolerant check; expiresIn is compared as
        // a plain int.
        return Intrinsics.areEqual(this.code, linkStart.code)
                && Intrinsics.areEqual(this.deviceSecret, linkStart.deviceSecret)
                && this.expiresIn == linkStart.expiresIn;
    }

    @Override
    public final int hashCode() {
        // Passes code's hash times 31, the multiplier 31 and deviceSecret to
        // StringBuilders.combineHash, then adds expiresIn; a null code throws NullPointerException
        // here.
        return StringBuilders.combineHash(this.code.hashCode() * 31, 31, this.deviceSecret)
                + this.expiresIn;
    }

    @Override
    public final String toString() {
        String str = this.deviceSecret;
        // buildLabel receives the label pieces and both strings in print order, and appendPair
        // then adds expiresIn and the closing parenthesis.
        return CommonUtils.appendPair(
                this.expiresIn,
                ")",
                CommonUtils.buildLabel(
                        "LinkStart(code=", this.code, ", deviceSecret=", str, ", expiresIn="));
    }
}
