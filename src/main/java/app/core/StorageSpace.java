package app.core;

/**
 * A storage volume of the device: its root path and label, the space left on it (0 when not
 * asked), whether it is the app's own files directory, and whether it can be removed.
 */
public final class StorageSpace {
    public final String path;
    public final String label;
    public final long usableSpace;
    public final boolean internal;
    public final boolean removable;

    public StorageSpace(String path, String label, long usableSpace, boolean internal, boolean removable) {
        this.path = path;
        this.label = label;
        this.usableSpace = usableSpace;
        this.internal = internal;
        this.removable = removable;
    }
}
