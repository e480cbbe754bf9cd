package app.core;

import java.util.Objects;

/**
 * A film folder whose storage place is gone, as the storage overview lists it to be removed.
 */
public final class ActionItem implements StorageRow {
    public final String id;
    public final String name;
    /** The name, under the removal sheet's name for it. */
    public final String title;

    public ActionItem(String id, String name) {
        this.id = id;
        this.name = name;
        this.title = name;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ActionItem && Objects.equals(this.id, ((ActionItem) other).id) && Objects.equals(this.name, ((ActionItem) other).name);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id, this.name);
    }

    @Override
    public final String toString() {
        return "ActionItem(id=" + this.id + ", name=" + this.name + ')';
    }
}
