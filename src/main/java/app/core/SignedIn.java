/*
 * Signed-in state holding an email and an optional id, compared and hashed by both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SignedIn extends AuthState {
    public final String email;
    public final String obfuscatedId;

    public SignedIn(String email, String obfuscatedId) {
        this.email = email;
        this.obfuscatedId = obfuscatedId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignedIn)) {
            return false;
        }
        SignedIn signedIn = (SignedIn) obj;
        if (!Intrinsics.areEqual(this.email, signedIn.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.obfuscatedId, signedIn.obfuscatedId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i;
        int hashCode = this.email.hashCode() * 31;
        String str = this.obfuscatedId;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        return CommonUtils.concatStrings("SignedIn(email=", this.email, ", obfuscatedId=", this.obfuscatedId, ")");
    }
}
