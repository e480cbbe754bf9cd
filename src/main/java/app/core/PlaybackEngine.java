package app.core;

import android.view.SurfaceView;

import java.util.List;

/**
 * A playback engine (VlcPlayback, SystemVideoPlayer, PlayerHost) that PlaybackController presents
 * as a media3 Player. Events go to the one listener: state changes, errors and track refreshes.
 */
public interface PlaybackEngine {
    void setListener(EngineListener listener);

    AudioMode getEngine();

    void open(MediaSource source);

    void play();

    void pause();

    void stop();

    /** Reopens a live source from scratch, or seeks another one back to its start. */
    void restart();

    void release();

    void seekTo(long positionMs);

    void setRate(float rate);

    void setVolume(float volume);

    /** A null id lets the preferred language decide, an empty id turns the type off. */
    void selectTrack(SelectableTrackType type, String id);

    List<TrackInfo> getTracks(SelectableTrackType type);

    EngineState getState();

    long getDuration();

    long getCurrentPosition();

    default long currentPosition() {
        return getCurrentPosition();
    }

    /** With no separate buffer figure, the buffered position is the playing position. */
    default long getBufferedPosition() {
        return getCurrentPosition();
    }

    /** Whether the source can seek. */
    boolean canPlay();

    boolean isLive();

    int getVideoWidth();

    int getVideoHeight();

    void attachSurface(SurfaceView surfaceView);

    void detachSurface();
}
