/*
 * Immutable value of line, left and width, with field-by-field equality and a matching hash.
 */
package app.core;

public final class Placement {
    public final int line;
    public final int left;
    public final int width;

    public Placement(final int line, final int left, final int width) {
        this.line = line;
        this.left = left;
        this.width = width;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof Placement)) {
            return false;
        }
        final Placement lineLayout = (Placement) other;
        if (this.line != lineLayout.line) {
            return false;
        }
        if (this.left != lineLayout.left) {
            return false;
        }
        if (this.width != lineLayout.width) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.line * 31 + this.left) * 31 + this.width;
    }

    @Override
    public final String toString() {
        final StringBuilder n = DataHelpers.startWithInts(this.line, this.left, "Placement(line=", ", left=", ", width=");
        return TextBuilders.finishWithInt(this.width, ")", n);
    }
}
