/*
 * Value that pairs a list position with a pixel offset. Equality, hash and text form all use both
 * fields.
 */
package app.core;

public final class CatalogAnchor {
    public final int offsetPx;
    public final int position;

    public CatalogAnchor(int position, int offsetPx) {
        this.position = position;
        this.offsetPx = offsetPx;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof CatalogAnchor)) {
            return false;
        }
        CatalogAnchor catalogAnchor = (CatalogAnchor) o;
        return this.position == catalogAnchor.position && this.offsetPx == catalogAnchor.offsetPx;
    }

    @Override
    public final int hashCode() {
        // Hash is position times 31 plus the offset; for example, position 3 with offset 10 gives
        // 103.
        return (this.position * 31) + this.offsetPx;
    }

    @Override
    public final String toString() {
        int position = this.position;
        int offset = this.offsetPx;
        return StringBuilders.formatPair(position, offset, "CatalogAnchor(position=", ", offsetPx=", ")");
    }
}
