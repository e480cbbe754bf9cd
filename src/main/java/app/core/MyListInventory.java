/*
 * Immutable paging state for one section: its items, the page number, whether more pages exist and
 * a loading flag. copyWithLoading is the one way shown to change a field, by copying. The
 * two-argument constructor builds the empty starting state.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

public final class MyListInventory {
    public final ContentCategory section;
    public final List items;
    public final int page;
    public final boolean hasMore;
    public final boolean loading;

    public MyListInventory(ContentCategory section, List items, int n, boolean hasMore, boolean loading) {
        Intrinsics.checkNotNullParameter(section, "section");
        Intrinsics.checkNotNullParameter(items, "items");
        this.section = section;
        this.items = items;
        this.page = n;
        this.hasMore = hasMore;
        this.loading = loading;
    }

    /**
     * Copies every field unchanged except loading.
     */
    public static MyListInventory copyWithLoading(MyListInventory inventory, boolean loading) {
        ContentCategory section = inventory.section;
        List items = inventory.items;
        int n = inventory.page;
        boolean hasMore = inventory.hasMore;
        inventory.getClass();
        Intrinsics.checkNotNullParameter(section, "section");
        Intrinsics.checkNotNullParameter(items, "items");
        return new MyListInventory(section, items, n, hasMore, loading);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyListInventory)) {
            return false;
        }
        MyListInventory list = (MyListInventory) o;
        // Compares section with !=, so by reference.
        if (this.section != list.section) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, list.items)) {
            return false;
        }
        if (this.page != list.page) {
            return false;
        }
        if (this.hasMore != list.hasMore) {
            return false;
        }
        return this.loading == list.loading;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 match Boolean.hashCode for true and false, keeping the hash in line with
        // the boolean checks in equals.
        return ((StringBuilders.mixHash(this.section.hashCode() * 31, 31, this.items) + this.page) * 31 + (this.hasMore ? 1231 : 1237)) * 31 + (this.loading ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "MyListInventory(section=" + this.section + ", items=" + this.items + ", page=" + this.page + ", hasMore=" + this.hasMore + ", loading=" + this.loading + ")";
    }

    /**
     * Bit 1 of n swaps in PROGRAMMES for the given category, and bit 16 clear means loading; page
     * is -1 with no items and no more pages. For example, n = 1 gives PROGRAMMES and loading,
     * while n = 17 gives PROGRAMMES and not loading.
     */
    public MyListInventory(ContentCategory contentCategory, int n) {
        this((n & 1) != 0 ? ContentCategory.PROGRAMMES : contentCategory, EmptyList.INSTANCE, -1, false, (n & 16) == 0);
    }
}
