/*
 * A value key that pairs an account name with the fixed package name com.google.android.gms and an
 * enabled flag. equals and hashCode work over the same fields, so instances can serve as map keys.
 */
package app.core;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import android.text.TextUtils;
import com.google.common.base.Preconditions;

public final class GmsClientKey {
    public final String accountName;
    public final String packageName;
    public final boolean enabled;

    /**
     * TextUtils.isEmpty treats null as empty, so a null or empty name is rejected here with
     * IllegalArgumentException, and toString relies on this to return a non-null name.
     */
    public GmsClientKey(String str, boolean z) {
        Preconditions.checkArgument(!TextUtils.isEmpty(str));
        this.accountName = str;
        Preconditions.checkArgument(!TextUtils.isEmpty("com.google.android.gms"));
        this.packageName = "com.google.android.gms";
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GmsClientKey) {
                GmsClientKey other = (GmsClientKey) obj;
                if (!ArrayCopies.equal(this.accountName, other.accountName) || !ArrayCopies.equal(this.packageName, other.packageName) || !ArrayCopies.equal(null, null) || this.enabled != other.enabled) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Boolean value = Boolean.valueOf(this.enabled);
        // The constant slots are the same for every instance, so the hash varies only with name,
        // package and flag, matching what equals compares.
        return Arrays.hashCode(new Object[]{this.accountName, this.packageName, null, 4225, value});
    }

    @Override
    public final String toString() {
        String str = this.accountName;
        if (str != null) {
            return str;
        }
        Intrinsics.checkNotNull(null);
        throw null;
    }
}
