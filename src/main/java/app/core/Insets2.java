/*
 * Immutable left, top, right and bottom int insets with value equality. Zero insets are shared as
 * one EMPTY instance.
 */
package app.core;

public final class Insets2 {

    public static final Insets2 EMPTY = new Insets2(0, 0, 0, 0);

    public final int left, top, right, bottom;

    public Insets2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets2 of(int left, int top, int right, int bottom) {
        // The OR of the four ints is zero only when each one is zero. So of(0,0,0,0) returns the
        // same EMPTY object, while of(0,-1,0,0) builds a new one.
        if ((left | top | right | bottom) == 0) {
            return EMPTY;
        }
        return new Insets2(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Exact class match, so a subclass instance never equals an Insets2.
        if (other == null || getClass() != other.getClass()) return false;
        Insets2 that = (Insets2) other;
        if (bottom != that.bottom) return false;
        if (left != that.left) return false;
        if (right != that.right) return false;
        return top == that.top;
    }

    @Override
    public int hashCode() {
        // Folds the edges in the order left, top, right, bottom with multiplier 31. For (1,2,3,4):
        // 1*31+2=33, 33*31+3=1026, 1026*31+4=31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
