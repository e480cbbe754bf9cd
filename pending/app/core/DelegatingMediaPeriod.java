/*
 * Lets a period be registered before the real period exists, then forwards calls to it.
 * createPeriod asks periodFactory for the period at pendingSeekUs, or at startPositionUs when no
 * seek is pending. It passes this wrapper as the callback if one was already stored through b.
 * Callbacks from the inner period come back through onPrepared and onContinueLoadingRequested and
 * reach the stored callback with this wrapper as their source.
 */
package app.core;

import app.core.OA0;
import app.core.Pl0;
import app.core.hX;
import app.core.lR;
import app.core.to0;
import app.core.vb;

public final class DelegatingMediaPeriod implements hX, MediaPeriodCallback {
    public final PlaybackPosition mediaSource;
    public final MultiTask allocator;
    public final long startPositionUs;
    public vb periodFactory;
    public hX period;
    public MediaPeriodCallback callback;
    /**
     * Holds the sentinel -9223372036854775807 when no seek is pending; createPeriod and b then use
     * startPositionUs instead.
     */
    public long pendingSeekUs;

    public DelegatingMediaPeriod(PlaybackPosition mediaSource, MultiTask allocator, long startPositionUs) {
        this.mediaSource = mediaSource;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        this.pendingSeekUs = -9223372036854775807L;
    }

    public final void createPeriod(PlaybackPosition playback) {
        long positionUs = this.pendingSeekUs;
        if (positionUs == -9223372036854775807L) {
            positionUs = this.startPositionUs;
        }
        vb factory = this.periodFactory;
        // Throws NullPointerException when periodFactory is unset, so it must be assigned before
        // createPeriod runs.
        factory.getClass();
        hX created = factory.c(playback, this.allocator, positionUs);
        this.period = created;
        if (this.callback != null) {
            created.b(this, positionUs);
        }
    }

    @Override
    public final long e() {
        // This and the other plain forwarding methods dereference period directly, so they throw
        // NullPointerException until createPeriod has run; only isPlaying, isSupported, o and b
        // check for null.
        hX delegate = this.period;
        String tag = MediaUtil.TAG;
        return delegate.e();
    }

    @Override
    public final long getPosition() {
        SeekableTimeline timeline = this.period;
        String tag = MediaUtil.TAG;
        return timeline.getPosition();
    }

    @Override
    public final OA0 f() {
        hX delegate = this.period;
        String tag = MediaUtil.TAG;
        return delegate.f();
    }

    @Override
    public final boolean isPlaying() {
        SeekableTimeline timeline = this.period;
        return timeline != null && timeline.isPlaying();
    }

    @Override
    public final void onContinueLoadingRequested(SeekableTimeline source) {
        // Throws ClassCastException if the source is not an hX; the stored callback then receives
        // this wrapper instead of the inner source.
        hX loader = (hX) source;
        Scheduler scheduler = this.callback;
        String tag = MediaUtil.TAG;
        scheduler.onContinueLoadingRequested(this);
    }

    @Override
    public final void s(long positionUs) {
        hX delegate = this.period;
        String tag = MediaUtil.TAG;
        delegate.s(positionUs);
    }

    @Override
    public final long getDuration() {
        SeekableTimeline timeline = this.period;
        String tag = MediaUtil.TAG;
        return timeline.getDuration();
    }

    @Override
    public final boolean isSupported(lR info) {
        SeekableTimeline timeline = this.period;
        return timeline != null && timeline.isSupported(info);
    }

    @Override
    public final void o() {
        // With a period present only its o runs; before that, the factory's k runs if a factory is
        // set.
        hX delegate = this.period;
        if (delegate != null) {
            delegate.o();
            return;
        }
        vb factory = this.periodFactory;
        if (factory != null) {
            factory.k();
        }
    }

    @Override
    public final void b(MediaPeriodCallback callback, long positionUs) {
        // The positionUs argument is not used: the inner period gets pendingSeekUs, or
        // startPositionUs when none is pending. Without a period yet, createPeriod makes this call
        // later.
        this.callback = callback;
        hX delegate = this.period;
        if (delegate != null) {
            long pending = this.pendingSeekUs;
            delegate.b(this, pending == -9223372036854775807L ? this.startPositionUs : pending);
        }
    }

    @Override
    public final long r(long positionUs) {
        hX delegate = this.period;
        String tag = MediaUtil.TAG;
        return delegate.r(positionUs);
    }

    @Override
    public final void setPosition(long positionUs) {
        SeekableTimeline timeline = this.period;
        String tag = MediaUtil.TAG;
        timeline.setPosition(positionUs);
    }

    @Override
    public final long u(long positionUs, to0 parameters) {
        hX delegate = this.period;
        String tag = MediaUtil.TAG;
        return delegate.u(positionUs, parameters);
    }

    @Override
    public final long q(Player3[] selections, boolean[] retainFlags, Pl0[] streams, boolean[] resetFlags, long positionUs) {
        // A pending seek replaces positionUs only when startPositionUs is requested: with start 0
        // and pending 5000000, a request for 0 becomes 5000000, while 1000 stays 1000. The pending
        // value is cleared either way, so it applies at most once.
        long pending = this.pendingSeekUs;
        if (pending != -9223372036854775807L && positionUs == this.startPositionUs) {
            positionUs = pending;
        }
        this.pendingSeekUs = -9223372036854775807L;
        hX delegate = this.period;
        String tag = MediaUtil.TAG;
        return delegate.q(selections, retainFlags, streams, resetFlags, positionUs);
    }

    @Override
    public final void onPrepared(hX source) {
        MediaPeriodCallback callback = this.callback;
        String tag = MediaUtil.TAG;
        callback.onPrepared(this);
    }
}
