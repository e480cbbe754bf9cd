package app.core;

import java.util.Objects;

/**
 * A storage volume of the device: its root folder (also its id and path), its name (label), the
 * free space on it, whether it is the app's own files folder (internal, counted as enabled for
 * "internal" refs) and whether it can be removed (external).
 */
public final class Volume {
    public final String root;
    public final String id;
    public final String path;
    public final String name;
    public final String label;
    public final long free;
    public final long freeBytes;
    public final boolean internal;
    public final boolean enabled;
    public final boolean external;
    public final boolean removable;

    public Volume(String root, String name, long free, boolean internal, boolean removable) {
        this.root = root;
        this.id = root;
        this.path = root;
        this.name = name;
        this.label = name;
        this.free = free;
        this.freeBytes = free;
        this.internal = internal;
        this.enabled = internal;
        this.external = removable;
        this.removable = removable;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Volume)) {
            return false;
        }
        Volume that = (Volume) other;
        return Objects.equals(this.root, that.root) && Objects.equals(this.name, that.name) && this.free == that.free
                && this.internal == that.internal && this.removable == that.removable;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.root, this.name, this.free, this.internal, this.removable);
    }

    @Override
    public final String toString() {
        return "Volume(root=" + this.root + ", name=" + this.name + ", free=" + this.free + ", internal=" + this.internal + ", removable=" + this.removable + ')';
    }
}
