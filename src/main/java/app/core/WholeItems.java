/*
 * One page's whole items plus how many rows were skipped, with their total worked out once in the
 * constructor.
 */
package app.core;

import java.util.ArrayList;

public final class WholeItems {
    public final ArrayList items;
    public final int skipped;
    /** Rows the page held: the items read plus the rows skipped. */
    public final int count;

    public WholeItems(int i, ArrayList arrayList) {
        this.items = arrayList;
        this.skipped = i;
        // Fixed at construction: 2 skipped with 3 items gives 5, and later changes to the same
        // list do not update it.
        this.count = i + arrayList.size();
    }

    public String toString() {
        return "Whole(items=" + this.items + ", skipped=" + this.skipped + ")";
    }

    public int hashCode() {
        // Equality and the hash use items and skipped only; count follows from them at
        // construction.
        return (this.items.hashCode() * 31) + this.skipped;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof WholeItems) || !this.items.equals(((WholeItems) obj).items) || this.skipped != ((WholeItems) obj).skipped) {
                return false;
            }
            return true;
        }
        return true;
    }
}
