/*
 * Passes windows and periods through from the wrapped timeline, but marks each window it fills as
 * populated and each period as a placeholder.
 */
package app.core;

public final class PlaceholderTimeline extends DelegatingTimeline {
	public PlaceholderTimeline(MediaTimeline timeline) {
		super(timeline);
	}

	@Override
	public final TimelineState getWindow(int windowIndex, TimelineState window, long defaultPositionProjectionUs) {
		// The delegate fills the object first, so the flag set afterwards overrides whatever the
		// delegate wrote.
		super.getWindow(windowIndex, window, defaultPositionProjectionUs);
		window.populated = true;
		return window;
	}

	@Override
	public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
		super.getPeriod(periodIndex, period, setIds);
		period.isPlaceholder = true;
		return period;
	}
}
