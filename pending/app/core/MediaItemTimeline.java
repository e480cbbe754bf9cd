package app.core;

/**
 * {@link Timeline} that wraps another {@link Timeline} and overrides the {@link MediaItem} of all
 * windows.
 */
public final class MediaItemTimeline extends ForwardingTimeline {

  public final MediaItem mediaItem;

  public MediaItemTimeline(Timeline timeline, MediaItem mediaItem) {
    super(timeline);
    this.mediaItem = mediaItem;
  }

  @Override
  public final TimelineState getWindow(
      int windowIndex, TimelineState window, long defaultPositionProjectionUs) {
    super.getWindow(windowIndex, window, defaultPositionProjectionUs);
    window.mediaItem = mediaItem;
    // The manifest is cleared so a window never carries the wrapped timeline's manifest next to
    // the replaced item.
    window.manifest = null;
    return window;
  }
}
