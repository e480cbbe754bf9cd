/*
 * Immutable value holding one page of items, a flag saying whether more pages follow, and a
 * revision string, with equality and hashing over all three fields.
 */
package app.core;

import java.util.List;
import java.util.Objects;

public final class ChannelPage {
    public final List items;
    public final boolean hasMore;
    public final String revision;

    /**
     * Takes revision first, which differs from the field order; equals, hashCode and toString do
     * not depend on argument order.
     */
    public ChannelPage(String revision, List payloads, boolean hasMore) {
        this.items = payloads;
        this.hasMore = hasMore;
        this.revision = revision;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof ChannelPage)) return false;
        else if (!Objects.equals(this.items, ((ChannelPage) other).items)) return false;
        else if (this.hasMore != ((ChannelPage) other).hasMore) return false;
        else return Objects.equals(this.revision, ((ChannelPage) other).revision);
    }

    @Override
    public final int hashCode() {
        // Folds items, hasMore and revision together with multiplier 31, using 1231 and 1237 for
        // true and false; items and revision must be non-null here, although equals accepts null
        // for both.
        int res = 31 * this.items.hashCode();
        res = 31 * (res + (this.hasMore ? 1231 : 1237));
        return res + this.revision.hashCode();
    }

    @Override
    public final String toString() {
        var sb = new StringBuilder("ChannelPage(items=");
        sb.append(this.items);
        sb.append(", hasMore=");
        sb.append(this.hasMore);
        sb.append(", revision=");
        return DataHelpers.appendClose(sb, this.revision, ")");
    }
}
