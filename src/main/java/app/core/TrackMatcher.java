package app.core;

import java.util.List;

/** Finds a track by the label (or language) it was picked by. */
public final class TrackMatcher {
    private TrackMatcher() {
    }

    public static TrackRef find(String wanted, List candidates) {
        for (Object item : candidates) {
            TrackRef track = (TrackRef) item;
            if (wanted.equals(track.label)) {
                return track;
            }
        }
        return null;
    }
}
