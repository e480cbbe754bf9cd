/*
 * Holds one page of items together with an optional next page number, with value equality, hash
 * code and string form.
 */
package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DestinationPage {
    public final Object items;
    public final Integer next;

    public DestinationPage(List items, Integer next) {
        this.items = items;
        this.next = next;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DestinationPage)) {
            return false;
        } else {
            DestinationPage other = (DestinationPage)obj;
            // The items are compared with equals, so a null items value would throw. The next
            // number is compared in a null-safe way.
            return this.items.equals(other.items) && Intrinsics.areEqual(this.next, other.next);
        }
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the items' hash plus the next number's hash, or 0 when next is
        // null. Example: an items hash of 2 and next 5 gives 62+5=67.
        int itemsHash = this.items.hashCode() * 31;
        Integer nextPage = this.next;
        int nextHash;
        if (nextPage == null) {
            nextHash = 0;
        } else {
            nextHash = nextPage.hashCode();
        }

        return itemsHash + nextHash;
    }

    @Override
    public final String toString() {
        return "DestinationPage(items=" + this.items + ", next=" + this.next + ")";
    }
}
