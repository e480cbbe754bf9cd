/*
 * Immutable pair of direction and column, with equality on both fields, matching hashing and a
 * data-class style toString.
 */
package app.core;

public final class CatalogPageMove {
    public final int direction;
    public final int column;

    public CatalogPageMove(int direction, int column) {
        this.direction = direction;
        this.column = column;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogPageMove)) {
            return false;
        }
        CatalogPageMove that = (CatalogPageMove) other;
        if (this.direction != that.direction) {
            return false;
        }
        return this.column == that.column;
    }

    @Override
    public final int hashCode() {
        // Example: direction 1 and column 2 give 1 * 31 + 2 = 33.
        return this.direction * 31 + this.column;
    }

    @Override
    public final String toString() {
        return ChannelKeys.formatIntPair(direction, column, "CatalogPageMove(direction=", ", column=", ")");
    }
}
