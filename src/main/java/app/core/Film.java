package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * ChannelState pairing a required catalog entry with an optional kept channel. equals compares
 * both with null-aware equality. hashCode is entry's hash times 31 plus kept's hash, with 0 used
 * when kept is null.
 */
public final class Film implements ChannelState {

    public final CatalogItem entry;

    public final Channel kept;

    public Film(CatalogItem mediaEntry, Channel playerConfig) {
        // Only entry is checked here; kept may be null.
        Intrinsics.checkNotNullParameter(mediaEntry, "entry");
        this.entry = mediaEntry;
        this.kept = playerConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Film)) {
            return false;
        }
        Film state = (Film) obj;
        if (!Intrinsics.areEqual(this.entry, state.entry)) {
            return false;
        }
        return Intrinsics.areEqual(this.kept, state.kept);
    }

    public final int hashCode() {
        int hashCode = this.entry.hashCode() * 31;
        Channel channel = this.kept;
        return hashCode + (channel == null ? 0 : channel.hashCode());
    }

    public final String toString() {
        return "Film(entry=" + this.entry + ", kept=" + this.kept + ")";
    }
}
