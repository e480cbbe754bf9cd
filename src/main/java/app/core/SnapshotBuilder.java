package app.core;

import java.util.HashMap;

/**
 * Collects the values of a media format snapshot (MediaFormatSnapshot.fromFormat) in a map that
 * the snapshot then wraps.
 */
public final class SnapshotBuilder {
    public final int kind;
    public final HashMap<String, Object> map = new HashMap<>();

    public SnapshotBuilder(int kind) {
        this.kind = kind;
    }
}
