/*
 * Playback lifecycle, metadata and event callbacks, plus a shared default FlagValueProvider
 * constant.
 */
package app.core;

public interface PlaybackCallbacks {

    static final FlagValueProvider DEFAULT = new FlagValueProvider(0);

    void onComplete();

    void onMetadata(VideoSize size);

    void onStart3();

    void onEvent(PlaybackEvent playbackEvent);

    void onStop();
}
