/*
 * Wraps a timeline and rewrites each period it returns, depending on whether the period's window
 * has playlist info.
 */
package app.core;

public final class PlaceholderAwareTimeline extends ForwardingTimeline {
    /**
     * One window object is reused by every getPeriod call as the target that getWindow fills.
     */
    public final TimelineState window = new TimelineState();

    public PlaceholderAwareTimeline(Timeline timeline) {
        super(timeline);
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setPositions) {
        Timeline wrapped = this.timeline;
        Period result = wrapped.getPeriod(periodIndex, period, setPositions);
        // With playlist info, the period is reset from the given period's fields, with no ad state
        // and true as the last flag. Without it, the period is only marked as a placeholder.
        if (wrapped.getWindow(result.windowIndex, this.window, 0L).hasPlaylistInfo()) {
            result.set(period.id, period.uid, period.windowIndex, period.durationUs, period.positionInWindowUs, AdPlaybackState.NONE, true);
        } else {
            result.isPlaceholder = true;
        }
        return result;
    }
}
