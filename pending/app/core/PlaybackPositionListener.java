/*
 * Forwards each tick time to the host's engine. A stop is sent as the time value -2.
 */
package app.core;

public final class PlaybackPositionListener implements TickListener {
    public final PlaybackHost owner;

    public PlaybackPositionListener(PlaybackHost playbackHost) {
        this.owner = playbackHost;
    }

    @Override
    public final void onTick(long time) {
        // The engine is read from the host on every call, never cached.
        EngineInstance engineInstance = this.owner.engine;
        engineInstance.update(time);
    }

    @Override
    public final void onStop() {
        EngineInstance engineInstance = this.owner.engine;
        engineInstance.update(-2L);
    }
}
