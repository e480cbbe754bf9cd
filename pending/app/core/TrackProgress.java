/*
 * Playback event pairing a non-null track string with a double progress value; a null track is
 * rejected at construction.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TrackProgress extends PlaybackEvent {
    public final String track;
    public final double progress;

    public TrackProgress(String track, double progress) {
        super();
        Intrinsics.checkNotNullParameter(track, "track");
        this.track = track;
        this.progress = progress;
    }
}
