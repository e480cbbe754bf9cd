/*
 * Focus position identified only by an index. Equality and hash code both use the index alone, so
 * two instances with index 2 are interchangeable as keys, and each prints as Actions(index=2).
 */
package app.core;

public final class IndexedActions implements FocusPlace {
    public final int index;

    public IndexedActions(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedActions)) {
            return false;
        }
        IndexedActions other = (IndexedActions) obj;
        return this.index == other.index;
    }

    @Override
    public final int hashCode() {
        return this.index;
    }

    @Override
    public final String toString() {
        return "Actions(index=" + this.index + ")";
    }
}
