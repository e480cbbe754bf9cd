/*
 * A media3 Timeline with one placeholder window and one period for a single MediaItem, with its
 * times left unset; index arguments are ignored.
 */
package app.core;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

public final class SingleItemTimeline extends Timeline {

    public final MediaItem mediaItemHolder;

    public SingleItemTimeline(MediaItem item) {
        this.mediaItemHolder = item;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Matching is by reference, so only the exact SingleItemIds.UID object gives period 0.
        return uid == SingleItemIds.UID ? 0 : -1;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // Ids are set only when setIds is true; the period has no ads and is flagged as a
        // placeholder.
        period.set(setIds ? 0 : null, setIds ? SingleItemIds.UID : null, 0, -9223372036854775807L, 0L, AdPlaybackState.NONE, true);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        return SingleItemIds.UID;
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long positionProjectionUs) {
        // The window is not seekable but dynamic, and covers only period 0.
        window.set(Window.SINGLE_WINDOW_UID, this.mediaItemHolder, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
