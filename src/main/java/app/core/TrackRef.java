package app.core;

/** One track of a player's current tracks: its group, its index in the group and its label or language. */
public final class TrackRef {
    public final int group;
    public final int index;
    public final String label;

    public TrackRef(int group, int index, String label) {
        this.group = group;
        this.index = index;
        this.label = label;
    }
}
