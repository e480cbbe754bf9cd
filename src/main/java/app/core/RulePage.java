package app.core;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One page of recording rules (RuleView each, with its next start) and whether more follow.
 */
public final class RulePage {
    public final ArrayList items;
    public final boolean hasMore;

    public RulePage(ArrayList items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof RulePage && Objects.equals(this.items, ((RulePage) other).items) && this.hasMore == ((RulePage) other).hasMore;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.items) * 31 + (this.hasMore ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "RulePage(items=" + this.items + ", hasMore=" + this.hasMore + ')';
    }
}
