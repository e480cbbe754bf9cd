/*
 * An immutable pair of a PlaybackPosition and a PeriodSource, with no behaviour.
 */
package app.core;

public final class SourcePair {
    public final PlaybackPosition first;
    public final PeriodSource second;

    public SourcePair(PlaybackPosition playbackPosition, PeriodSource periodSource) {
        this.first = playbackPosition;
        this.second = periodSource;
    }
}
