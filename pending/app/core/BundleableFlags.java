/*
 * Holds a boolean rating that also records whether the value was explicitly chosen, and packs both
 * into an Android Bundle under rating type code 3; equality and hashing cover both fields.
 */
package app.core;

import android.os.Bundle;

import java.util.Objects;

public final class BundleableFlags extends Rating2 {
    public final boolean explicitlySet;
    public final boolean value;
    /**
     * The keys are the base-36 strings of 1 and 2, so the bundle entries are stored under "1" and
     * "2".
     */
    public static final String KEY_EXPLICIT = Integer.toString(1, 36);
    public static final String KEY_VALUE = Integer.toString(2, 36);

    /**
     * The no-argument form means unset: isExplicit returns false and value is false, which under
     * equals still differs from an explicit false.
     */
    public BundleableFlags() {
        this.explicitlySet = false;
        this.value = false;
    }

    public BundleableFlags(boolean mediaData) {
        this.explicitlySet = true;
        this.value = mediaData;
    }

    @Override // app.core.Rating2
    public final boolean isExplicit() {
        return this.explicitlySet;
    }

    @Override // app.core.Rating2
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(Rating2.KEY_TYPE, 3);
        bundle.putBoolean(KEY_EXPLICIT, this.explicitlySet);
        bundle.putBoolean(KEY_VALUE, this.value);
        return bundle;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof BundleableFlags) {
            BundleableFlags bundleableFlags = (BundleableFlags) obj;
            if (this.value == bundleableFlags.value && this.explicitlySet == bundleableFlags.explicitlySet) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(Boolean.valueOf(this.explicitlySet), Boolean.valueOf(this.value));
    }
}
