/*
 * Wraps a SparseBooleanArray of integer flags to answer membership checks and to look up keys by
 * position. Equality and hashing follow the array; on Android versions before N they are computed
 * by hand from the keys.
 */
package app.core;

import android.os.Build;
import android.util.SparseBooleanArray;
import com.google.common.base.Preconditions;

public final class FlagSet {
    public final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    /**
     * Returns true at the first key whose value is true; an empty key list, or keys missing from
     * the array, give false.
     */
    public final boolean containsAny(int... keys) {
        for (int key : keys) {
            if (this.flags.get(key)) {
                return true;
            }
        }
        return false;
    }

    public final int keyAt(int i) {
        // Throws IndexOutOfBoundsException when i is outside 0 to size minus 1, before any key is
        // read.
        Preconditions.checkElementIndex(i, this.flags.size());
        return this.flags.keyAt(i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagSet)) {
            return false;
        }
        FlagSet flagSet = (FlagSet) obj;
        // Before N, two sets match when they have the same size and the same keys in index order;
        // the boolean values are not compared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (this.flags.size() != flagSet.flags.size()) {
                return false;
            }
            for (int i = 0; i < this.flags.size(); i++) {
                if (keyAt(i) != flagSet.keyAt(i)) {
                    return false;
                }
            }
            return true;
        }
        return this.flags.equals(flagSet.flags);
    }

    @Override
    public final int hashCode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Starts from the size and folds in each key with a factor of 31; for example, keys 2
            // and 5 give (2*31+2)*31+5 = 1989.
            int hash = this.flags.size();
            for (int i = 0; i < this.flags.size(); i++) {
                hash = (hash * 31) + keyAt(i);
            }
            return hash;
        }
        return this.flags.hashCode();
    }
}
