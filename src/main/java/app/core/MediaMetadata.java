/*
 * Immutable holder of a title, year and plot with value equality over all three; equals compares
 * null-tolerantly, and toString prints Metadata(title=…, year=…, plot=…).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MediaMetadata {
    public final String title;
    public final String year;
    public final String plot;

    public MediaMetadata(final String title, final String year, final String plot) {
        this.title = title;
        this.year = year;
        this.plot = plot;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaMetadata)) {
            return false;
        }
        final MediaMetadata mediaMetadata = (MediaMetadata)o;
        return Intrinsics.areEqual((Object)this.title, (Object)mediaMetadata.title) && Intrinsics.areEqual((Object)this.year, (Object)mediaMetadata.year) && Intrinsics.areEqual((Object)this.plot, (Object)mediaMetadata.plot);
    }

    @Override
    public final int hashCode() {
        // title and plot are hashed by direct hashCode calls, so hashing needs both non-null; year
        // goes through hashStep. All three fields feed the hash, so objects that are equal hash
        // alike.
        final int hash = DataClassSupport.hashStep(this.title.hashCode() * 31, 31, this.year);
        return this.plot.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return DataClassSupport.finish(ToStringSupport.begin("Metadata(title=", this.title, ", year=", this.year, ", plot="), this.plot, ")");
    }
}
