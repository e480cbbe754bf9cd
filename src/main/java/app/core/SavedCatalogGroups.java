/*
 * Value holder pairing a LinkedHashMap of groups with a millisecond timestamp savedAtMs, with
 * equals, hashCode and toString over both fields.
 */
package app.core;

import java.util.LinkedHashMap;

public final class SavedCatalogGroups {
    public final LinkedHashMap groups;
    public final long savedAtMs;

    public SavedCatalogGroups(LinkedHashMap linkedHashMap, long j) {
        this.groups = linkedHashMap;
        this.savedAtMs = j;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Map equality compares entries, not insertion order, so two snapshots whose maps hold
            // the same pairs in a different order are equal.
            return (obj instanceof SavedCatalogGroups) && this.groups.equals(((SavedCatalogGroups) obj).groups) && this.savedAtMs == ((SavedCatalogGroups) obj).savedAtMs;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hash = this.groups.hashCode() * 31;
        long j = this.savedAtMs;
        // Folds the long's high 32 bits into the low ones as Long.hashCode does: savedAtMs 2^32+1
        // gives (2^32+1) xor 1 = 2^32, which casts to 0.
        return hash + ((int) (j ^ (j >>> 32)));
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SavedCatalogGroups(groups=" + this.groups + ", savedAtMs=" + this.savedAtMs + ")";
    }
}
