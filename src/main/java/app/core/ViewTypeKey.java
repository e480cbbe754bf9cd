/*
 * Value key that pairs a view type with a header flag. It equals only an instance of the same
 * class with both fields equal.
 */
package app.core;

public final class ViewTypeKey {

    public final int viewType;

    public final boolean isHeader;

    public ViewTypeKey(int viewType, boolean isHeader) {
        this.viewType = viewType;
        this.isHeader = isHeader;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ViewTypeKey other = (ViewTypeKey) obj;
        return this.viewType == other.viewType && this.isHeader == other.isHeader;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Example: view type 2 hashes to 63 as a header and to 62 as a non-header.
        return (this.viewType * 31) + (this.isHeader ? 1 : 0);
    }
}
