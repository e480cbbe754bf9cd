/*
 * Holds exactly one of a channel or a non-series catalog item and resolves its display strings
 * from whichever is set, preferring the channel. Equality and hashing cover both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MultiviewChoice {
    public final Channel channel;
    public final CatalogItem movie;

    /**
     * Bit 1 of i forces channel to null and bit 2 forces catalogItem to null, before the checks
     * run.
     */
    public MultiviewChoice(Channel channel, CatalogItem catalogItem, int i) {
        if ((i & 1) != 0) {
            channel = null;
        }
        if ((i & 2) != 0) {
            catalogItem = null;
        }
        ItemType noKind = null;
        this.channel = channel;
        this.movie = catalogItem;
        // exactly one of channel and movie must be set
        if ((channel == null ? 1 : 0) == (catalogItem != null ? 0 : 1)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // A null catalog item compares null with SERIES and passes; only a series item is
        // rejected.
        if ((catalogItem != null ? catalogItem.getKind() : noKind) == ItemType.SERIES) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    /**
     * Returns the channel's getId when a channel is set; since the constructor leaves movie null
     * in that case, a channel whose id is null makes checkNotNull throw.
     */
    public final String resolveTitle() {
        Channel channel = this.channel;
        if (channel != null) {
            String value = channel.getId();
            if (value != null) {
                return value;
            }
        }
        CatalogItem movie = this.movie;
        Intrinsics.checkNotNull(movie);
        return movie.getId();
    }

    /**
     * Same pattern with getSourceId; a channel with a null source id likewise fails at
     * checkNotNull.
     */
    public final String resolveSubtitle() {
        Channel channel = this.channel;
        if (channel != null) {
            String value = channel.getSourceId();
            if (value != null) {
                return value;
            }
        }
        CatalogItem movie = this.movie;
        Intrinsics.checkNotNull(movie);
        return movie.getSourceId();
    }

    /**
     * Channel name first, otherwise the movie's title; a channel with a null name fails at
     * checkNotNull.
     */
    public final String resolveImage() {
        Channel channel = this.channel;
        if (channel != null) {
            String value = channel.getName();
            if (value != null) {
                return value;
            }
        }
        CatalogItem movie = this.movie;
        Intrinsics.checkNotNull(movie);
        return movie.getTitle();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MultiviewChoice)) {
            return false;
        }
        MultiviewChoice other = (MultiviewChoice) object;
        if (!Intrinsics.areEqual(this.channel, other.channel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.movie, other.movie)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Channel channel = this.channel;
        // 31 times the channel hash plus the movie hash, with 0 for a null field, consistent with
        // equals.
        int i2 = (channel == null ? 0 : channel.hashCode()) * 31;
        CatalogItem movie = this.movie;
        return i2 + (movie != null ? movie.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "MultiviewChoice(channel=" + this.channel + ", movie=" + this.movie + ")";
    }
}
