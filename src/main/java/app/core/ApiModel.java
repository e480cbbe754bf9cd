package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The signed-in session the backend hands out: the device id that authenticates later calls, the
 * account's email and locale, and the obfuscated account id billing uses.
 */
public final class ApiModel {
    public final String deviceId;
    public final String email;
    public final String locale;
    public final String obfuscatedId;

    public ApiModel(String deviceId, String email, String locale, String obfuscatedId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
        this.email = email;
        this.locale = locale;
        this.obfuscatedId = obfuscatedId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApiModel)) {
            return false;
        }
        ApiModel model = (ApiModel) other;
        return this.deviceId.equals(model.deviceId) && Intrinsics.areEqual(this.email, model.email) && Intrinsics.areEqual(this.locale, model.locale) && Intrinsics.areEqual(this.obfuscatedId, model.obfuscatedId);
    }

    @Override
    public final int hashCode() {
        int hash = this.deviceId.hashCode() * 31 + (this.email == null ? 0 : this.email.hashCode());
        hash = hash * 31 + (this.locale == null ? 0 : this.locale.hashCode());
        return hash * 31 + (this.obfuscatedId == null ? 0 : this.obfuscatedId.hashCode());
    }

    /** The device id authenticates the account, so it is left out. */
    @Override
    public final String toString() {
        return "ApiModel(email=" + this.email + ", locale=" + this.locale + ")";
    }
}
