/*
 * Wraps one int row position with value equality.
 */
package app.core;

public final class RowPosition {
    public final int position;

    public RowPosition(int position) {
        this.position = position;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RowPosition)) {
            return false;
        }
        RowPosition that = (RowPosition) other;
        return position == that.position;
    }

    @Override
    public final int hashCode() {
        // The position itself is the hash, so equal rows hash alike and distinct positions never
        // collide.
        return position;
    }

    @Override
    public final String toString() {
        return "Row(position=" + position + ")";
    }
}
