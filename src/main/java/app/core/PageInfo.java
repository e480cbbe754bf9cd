/*
 * Immutable value of a row count, a total and a page size, compared field by field, with a
 * matching hash and a Page(...) text form.
 */
package app.core;

public final class PageInfo {
    public final int rows;
    public final long total;
    public final long pageSize;

    public PageInfo(int rows, long total, long pageSize) {
        this.rows = rows;
        this.total = total;
        this.pageSize = pageSize;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof PageInfo)) {
            return false;
        }
        PageInfo value = (PageInfo) that;
        if (this.rows != value.rows) {
            return false;
        }
        if (this.total != value.total) {
            return false;
        }
        return this.pageSize == value.pageSize;
    }

    @Override
    public final int hashCode() {
        int value = this.rows * 31;
        long left = this.total;
        // Each long is folded as in Long.hashCode. For example, rows 2, total 5 and pageSize 10
        // give (2 * 31 + 5) * 31 + 10 = 2087.
        long right = left ^ left >>> 32;
        value = (value + (int) right) * 31;
        right = this.pageSize;
        right ^= right >>> 32;
        return value + (int) right;
    }

    @Override
    public final String toString() {
        return "Page(rows=" + this.rows + ", total=" + this.total + ", pageSize=" + this.pageSize + ")";
    }
}
