package app.core;

/** One layer of a history snapshot: the layer, its data then, and the scroll state of its views. */
public final class SnapshotEntry {
    public final OverlayView layer;
    public final Object data;
    public final ViewTree tree;

    public SnapshotEntry(OverlayView layer, Object data, ViewTree tree) {
        this.layer = layer;
        this.data = data;
        this.tree = tree;
    }
}
