/*
 * Presents one MediaClock that answers either from a PersistentClock it owns or from a single
 * clock borrowed from a renderer. attachClock adopts a renderer's clock and seeds it with the held
 * playback parameters. Playback-parameter changes then go to the borrowed clock, and the values it
 * accepts are mirrored into the held clock. Position and readiness come from the held clock while
 * useLocalClock is set, and from the borrowed clock otherwise.
 */
package app.core;

public final class MediaClockSwitcher implements MediaClock {
    public MediaRenderer mediaSource;
    public MediaClock activeClock;
    public boolean released;
    public final ClockHost renderer;
    public final PersistentClock clockHolder;
    public boolean useLocalClock;

    public MediaClockSwitcher(ClockHost clockHost, HandlerFactory2 handlerFactory) {
        this.renderer = clockHost;
        this.clockHolder = new PersistentClock(handlerFactory);
        this.useLocalClock = true;
    }

    /**
     * A renderer with no clock, or one whose clock is already attached, changes nothing; a second,
     * different clock is refused with a RendererRuntimeException, so only one renderer clock is
     * attached at a time.
     */
    public final void attachClock(MediaRenderer mediaRenderer) {
        try {
            MediaClock mediaClock = mediaRenderer.getMediaClock();
            if (mediaClock == null || mediaClock == this.activeClock) {
                return;
            }
            if (this.activeClock != null) {
                throw new RendererRuntimeException(2, new IllegalStateException("Multiple renderer media clocks enabled."), 1000);
            }
            this.activeClock = mediaClock;
            this.mediaSource = mediaRenderer;
            // The newly attached clock starts at the parameters the held clock already carries.
            mediaClock.setPlaybackParams((PlaybackParams2) this.clockHolder.playbackRate);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // app.core.MediaClock
    public final boolean isReady() {
        // While the held clock is in use this reports false, so readiness depends on the borrowed
        // clock.
        if (this.useLocalClock) {
            this.clockHolder.getClass();
            return false;
        }
        MediaClock mediaClock = this.activeClock;
        // getClass() throws NullPointerException when no clock has been attached.
        mediaClock.getClass();
        return mediaClock.isReady();
    }

    @Override // app.core.MediaClock
    public final void setPlaybackParams(PlaybackParams2 playbackParams) {
        MediaClock mediaClock = this.activeClock;
        if (mediaClock != null) {
            mediaClock.setPlaybackParams(playbackParams);
            // Reads back what the clock actually accepted, which may differ from the request, so
            // the held clock stores the effective values.
            playbackParams = this.activeClock.getPlaybackParams();
        }
        this.clockHolder.setPlaybackParams(playbackParams);
    }

    @Override // app.core.MediaClock
    public final PlaybackParams2 getPlaybackParams() {
        MediaClock mediaClock = this.activeClock;
        if (mediaClock != null) {
            return mediaClock.getPlaybackParams();
        }
        return (PlaybackParams2) this.clockHolder.playbackRate;
    }

    @Override // app.core.MediaClock
    public final long getPositionUs() {
        if (this.useLocalClock) {
            return this.clockHolder.getPositionUs();
        }
        MediaClock mediaClock = this.activeClock;
        mediaClock.getClass();
        return mediaClock.getPositionUs();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
