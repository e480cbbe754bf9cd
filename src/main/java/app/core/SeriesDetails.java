/*
 * Value holder that pairs a CatalogItem with a list of episodes. equals, hashCode and toString all
 * use both fields, so two instances with equal entries and equal lists compare equal.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesDetails {

    public final CatalogItem entry;
    public final List episodes;

    public SeriesDetails(CatalogItem entry, List episodes) {
        // Both arguments must be non-null. The check throws during construction, which lets
        // hashCode call them without a null test.
        Intrinsics.checkNotNullParameter(entry, "entry");
        Intrinsics.checkNotNullParameter(episodes, "episodes");
        this.entry = entry;
        this.episodes = episodes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SeriesDetails)) {
            return false;
        } else {
            SeriesDetails details = (SeriesDetails) other;
            if (!Intrinsics.areEqual(this.entry, details.entry)) {
                return false;
            } else if (!Intrinsics.areEqual(this.episodes, details.episodes)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        int res = this.entry.hashCode();
        // Combines the two hashes with the usual multiplier of 31, matching the two fields that
        // equals compares.
        return res * 31 + this.episodes.hashCode();
    }

    @Override
    public final String toString() {
        return "SeriesDetails(entry=" + this.entry + ", episodes=" + this.episodes + ")";
    }
}
