package app.core;

import java.util.ArrayList;

/** The layers on screen at one step of the history, bottom first, with their data and scroll places. */
public final class StackSnapshot {
    public final ArrayList entries;
    /** The same entries, as the layer host reads them. */
    public final ArrayList items;

    public StackSnapshot(ArrayList entries) {
        this.entries = entries;
        this.items = entries;
    }
}
