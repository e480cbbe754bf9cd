package app.core;

import java.util.List;
import java.util.Objects;

/**
 * The exclusive-work key of listing one page of a storage folder tree: the place or destination,
 * the folder path under it, the page number and the page size.
 */
public final class TreeKey implements Marker4 {
    public final MarkerInterface source;
    public final List path;
    public final int page;
    public final int pageSize;

    public TreeKey(MarkerInterface source, List path, int page, int pageSize) {
        this.source = source;
        this.path = path;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TreeKey)) {
            return false;
        }
        TreeKey key = (TreeKey) other;
        return Objects.equals(this.source, key.source) && Objects.equals(this.path, key.path) && this.page == key.page && this.pageSize == key.pageSize;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.source, this.path, this.page, this.pageSize);
    }
}
