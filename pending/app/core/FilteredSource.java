/*
 * Pairs a SeekableTimeline with a list of ranges held next to it, so a caller can carry both as
 * one SeekableTimeline.
 */
package app.core;

import java.util.List;

import app.core.ImmutableList;
import app.core.lR;

/**
 * Every method shown forwards unchanged to delegate. ranges is only stored.
 */
public final class FilteredSource implements SeekableTimeline {
    /**
     * The constructor does not check delegate for null, so a null delegate fails only when one of
     * the methods below is first called.
     */
    public final SeekableTimeline delegate;
    public final ImmutableList ranges;

    public FilteredSource(SeekableTimeline delegate, List ranges) {
        this.delegate = delegate;
        this.ranges = ImmutableList.copyOf(ranges);
    }

    @Override
    public final long getBufferedPosition() {
        return this.delegate.getBufferedPosition();
    }

    @Override
    public final long getNextLoadPosition() {
        return this.delegate.getNextLoadPosition();
    }

    @Override
    public final boolean isSupported() {
        return this.delegate.isSupported();
    }

    /**
     * The command is passed on as given, and ranges plays no part in the answer.
     */
    @Override
    public final boolean isSupported(lR command) {
        return this.delegate.isSupported(command);
    }

    @Override
    public final void setSpeed(long value) {
        this.delegate.setSpeed(value);
    }
}
