/*
 * Value object with three ints: a card width, a column count and a header height. Two instances
 * are equal only when all three match, and hashCode combines them in the same order. toString
 * builds a labelled text of the three fields through shared string helpers.
 */
package app.core;

public final class CatalogGridPolicy {
    public final int cardWidthDp;
    public final int columns;
    public final int headerHeightDp;

    public CatalogGridPolicy(int cardWidthDp, int columns, int headerHeightDp) {
        this.cardWidthDp = cardWidthDp;
        this.columns = columns;
        this.headerHeightDp = headerHeightDp;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatalogGridPolicy)) {
            return false;
        }
        CatalogGridPolicy catalogGridPolicy = (CatalogGridPolicy) obj;
        // Fields are compared one by one, so one mismatch is enough to return false.
        if (this.cardWidthDp != catalogGridPolicy.cardWidthDp) {
            return false;
        }
        return this.columns == catalogGridPolicy.columns && this.headerHeightDp == catalogGridPolicy.headerHeightDp;
    }

    public final int hashCode() {
        // Combines the fields with the usual 31 multiplier: 1, 2 and 3 give (1*31 + 2)*31 + 3 =
        // 1026.
        return (((this.cardWidthDp * 31) + this.columns) * 31) + this.headerHeightDp;
    }

    public final String toString() {
        StringBuilder builder = StringBuilders.build(this.cardWidthDp, this.columns, "CatalogGridPolicy(cardWidthDp=", ", columns=", ", headerHeightDp=");
        return CommonUtils.appendPair(this.headerHeightDp, ")", builder);
    }
}
