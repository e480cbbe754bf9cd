package app.core;

/** A track to play in place of the chosen ones: its group in the player's current tracks and its index there. */
public final class TrackOverride {
    public final int group;
    public final int index;

    public TrackOverride(int group, int index) {
        this.group = group;
        this.index = index;
    }
}
