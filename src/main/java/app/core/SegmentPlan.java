package app.core;

/**
 * Media items to set on a player with where to start: the item index (-1 for none, keeping the
 * player's default) and the position in that item in milliseconds.
 */
public final class SegmentPlan {
    public final ImmutableList mediaItems;
    public final int startIndex;
    public final long startPositionMs;

    public SegmentPlan(ImmutableList mediaItems, int startIndex, long startPositionMs) {
        this.mediaItems = mediaItems;
        this.startIndex = startIndex;
        this.startPositionMs = startPositionMs;
    }
}
