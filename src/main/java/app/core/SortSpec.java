package app.core;

/** A media server's sort order: the field it sorts by and whether the order is descending. */
public final class SortSpec {
    public final String field;
    public final boolean descending;

    public SortSpec(String field, boolean descending) {
        this.field = field;
        this.descending = descending;
    }
}
