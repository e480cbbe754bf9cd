package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * Value pair of a salt and a hash string, equal when both strings match under null-aware
 * comparison. hashCode is salt's hash times 31 plus hash's hash, so it needs both fields non-null
 * even though equals accepts nulls.
 */
public final class StoredHash {

    public final String salt;

    public final String hash;

    public StoredHash(String salt, String hash) {
        this.salt = salt;
        this.hash = hash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoredHash)) {
            return false;
        }
        StoredHash stored = (StoredHash) obj;
        if (!Intrinsics.areEqual(this.salt, stored.salt)) {
            return false;
        }
        return Intrinsics.areEqual(this.hash, stored.hash);
    }

    public final int hashCode() {
        return this.hash.hashCode() + (this.salt.hashCode() * 31);
    }

    public final String toString() {
        // Both salt and hash are printed in full in the string form.
        return CommonUtils.concatStrings("Stored(salt=", this.salt, ", hash=", this.hash, ")");
    }
}
