package app.core;

import android.media.metrics.LogSessionId;
import android.view.Surface;

/** Creates playback sessions, optionally bound to an output surface. */
public interface PlaybackSessionFactory {

    public SampleQueue2 createSession(TrackFormat src, LogSessionId logSessionId);

    /**
     * The surface is the output target for decoded frames.
     */
    public abstract SampleQueue2 createSurfaceSession(TrackFormat src, Surface surface, boolean decoderOnly, LogSessionId logSessionId);
}
