/*
 * Wraps a track-selection change as a ResultTask bound to one activity and track type. Variant 0
 * switches selection for that track off, and any other variant switches it on. Each call returns
 * Unit.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;

import kotlin.Unit;

public final class PlaylistRunnable implements ResultTask {
    public final int variant;
    public final MainActivity activity;
    public final SelectableTrackType track;

    public PlaylistRunnable(MainActivity mainActivity, SelectableTrackType trackType, int i) {
        this.variant = i;
        this.activity = mainActivity;
        this.track = trackType;
    }

    @Override
    public final Object call() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        SelectableTrackType track = this.track;
        MainActivity mainActivity = this.activity;
        // Only 0 is checked, so variant 1 or any other value falls into the default branch and
        // turns the track on.
        switch (variant) {
            case 0:
                LinkedHashSet linkedHashSet = MainActivity.trackedSet;
                mainActivity.applyTrackSelection(track, OffMode.OFF);
                return unit;
            default:
                LinkedHashSet linkedHashSet2 = MainActivity.trackedSet;
                mainActivity.applyTrackSelection(track, OnMode.ON);
                return unit;
        }
    }
}
