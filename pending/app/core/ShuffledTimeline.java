/*
 * A player timeline over fixed lists of windows and periods, with its own shuffle order.
 * shuffledIndices maps a shuffle position to a window index, and shuffledPositions is its inverse.
 * Next and previous lookups use both arrays to step through the shuffle order. Repeat mode 1 keeps
 * the same window, mode 2 wraps around at either end, and any other mode returns -1 past the end.
 * Window and period reads copy stored values into the caller's object. Looking up periods by uid
 * is not supported.
 */
package app.core;

import java.util.AbstractCollection;
import com.google.common.base.Preconditions;

public final class ShuffledTimeline extends Timeline {
    public final ImmutableList windows;
    public final ImmutableList periods;
    public final int[] shuffledIndices;
    public final int[] shuffledPositions;

    /**
     * Only the lengths are checked: ints must hold exactly one entry per window. A value outside
     * 0..size-1 throws ArrayIndexOutOfBoundsException while the inverse is built.
     */
    public ShuffledTimeline(ArrayImmutableList windows, ArrayImmutableList periods, int[] ints) {
        int size = windows.size;
        int length = ints.length;

        boolean value;
        int i = 0;
        if (size == length) {
            value = true;
        } else {
            value = false;
        }
        Preconditions.checkArgument(value);
        this.windows = windows;
        this.periods = periods;
        this.shuffledIndices = ints;
        this.shuffledPositions = new int[ints.length];

        // Inverse mapping: window index -> position in the shuffled order.
        for(; i < ints.length; ++i) {
            // Example: ints {2,0,1} gives shuffledPositions {1,2,0}, so window 2 sits at shuffle
            // position 0.
            this.shuffledPositions[ints[i]] = i;
        }

    }

    @Override
    public final int getFirstWindowIndex(boolean shuffled) {
        if (this.isEmpty()) {
            return -1;
        } else {
            return shuffled ? this.shuffledIndices[0] : 0;
        }
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getLastWindowIndex(boolean shuffled) {
        int index;
        if (this.isEmpty()) {
            index = -1;
        } else {
            AbstractCollection windowList = this.windows;
            if (shuffled) {
                index = windowList.size() - 1;
                // In shuffle mode the last window is the one at the final shuffle position. With
                // {2,0,1} that is window 1.
                index = this.shuffledIndices[index];
            } else {
                index = windowList.size() - 1;
            }
        }

        return index;
    }

    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffled) {
        int index;
        // Mode 1 returns the same window whatever the shuffle flag is.
        if (repeatMode == 1) {
            index = windowIndex;
        } else {
            // At the end of the order, -1 is returned unless mode 2 wraps to the first window.
            if (windowIndex == this.getLastWindowIndex(shuffled)) {
                index = -1;
                if (repeatMode == 2) {
                    index = this.getFirstWindowIndex(shuffled);
                }
            } else if (shuffled) {
                // With {2,0,1}, the next window after window 2 is found at position 0+1, which
                // holds window 0.
                index = this.shuffledPositions[windowIndex];
                index = this.shuffledIndices[index + 1];
            } else {
                index = windowIndex + 1;
            }

        }

        return index;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        Period source = (Period)this.periods.get(periodIndex);
        // All fields come from the stored period. setIds has no effect here.
        period.set(source.id, source.uid, source.windowIndex, source.durationUs, source.positionInWindowUs, source.adPlaybackState, source.isPlaceholder);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return this.periods.size();
    }

    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffled) {
        int index;
        if (repeatMode == 1) {
            index = windowIndex;
        } else {
            index = this.getFirstWindowIndex(shuffled);
            int none;
            if (windowIndex == index) {
                none = -1;
                index = none;
                if (repeatMode == 2) {
                    index = this.getLastWindowIndex(shuffled);
                }
            } else if (shuffled) {
                index = this.shuffledPositions[windowIndex];
                // With {2,0,1}, the window before window 0 is found at position 1-1, which holds
                // window 2.
                index = this.shuffledIndices[index - 1];
            } else {
                index = windowIndex - 1;
            }
        }

        return index;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final TimelineState getWindow(int windowIndex, TimelineState window, long defaultPositionProjectionUs) {
        TimelineState source = (TimelineState)this.windows.get(windowIndex);
        // The stored window's fields are copied into the caller's object, and
        // defaultPositionProjectionUs is ignored.
        window.setState(source.uid, source.mediaItem, source.tag, source.windowStartUs, source.windowDurationUs, source.defaultPositionUs, source.isSeekable, source.isDynamic, source.playlistInfo, source.presentationStartTimeMs, source.windowStartTimeMs, source.firstPeriodIndex, source.lastPeriodIndex, source.durationUs);
        window.populated = source.populated;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return this.windows.size();
    }
}
