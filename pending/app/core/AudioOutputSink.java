/*
 * Declares the audio output the player drives, in three groups: queries on format support, offload
 * support, end of stream, pending data, position and playback speed; setters for attributes,
 * session, effects, listener, device, silence skipping, speed, volume, stream and output mode; and
 * transport calls that configure a format, write buffers, drain, pause, flush, move the position,
 * start, reset and release. Only writeBuffer and playToEndOfStream declare the checked
 * AudioTrackInitException, so those are the two calls where a caller must handle failure to set up
 * the track.
 */
package app.core;

import android.media.AudioDeviceInfo;

import java.nio.ByteBuffer;

/** Audio output used by the player. */
public interface AudioOutputSink {

    // Queries
    public int getFormatSupport(TrackFormat format);
    public FormatSupport getAudioOffload(TrackFormat format);
    public boolean supportsFormat(TrackFormat format);
    public boolean isEnded();
    public boolean hasPendingData();
    public long getPositionUs(boolean isSourceEnded);
    public long getWritePositionUs();
    public PlaybackParams2 getPlaybackSpeed();

    // Configuration
    public void setAudioAttributes(AudioConfig audioAttributes);
    public void setAudioSessionId(int sessionId);
    public void setAuxEffect(AuxEffectConfig effect);
    public void setListener(MultiWrapper listener);
    public void setPreferredDevice(AudioDeviceInfo device);
    public void setSkipSilenceEnabled(boolean skipSilence);
    public void setPlaybackSpeed(PlaybackParams2 params);
    public void setOutputFormat(BufferAllocator allocator);
    public void setEqualizer(HandlerFactory2 factory);
    public void setSessionInfo(SessionInfo info);
    public void setOutputMode(int outputMode);
    public void enableTunneling();
    public void setStreamType(int streamType);
    public void setStreamSettings(int streamVolume, int streamPan);
    public void setVolume(float volume);

    // Transport
    public void configure(TrackFormat format, int bufferSize, int[] channels);
    /**
     * Besides the data, each call takes an int result and a time in milliseconds; the boolean
     * return and the checked exception are all a caller gets back from a write.
     */
    public boolean writeBuffer(int result, long nowMs, ByteBuffer buffer) throws AudioTrackInitException;
    public void playToEndOfStream() throws AudioTrackInitException;
    public void pause();
    public void flush();
    public void handleDiscontinuity();
    public void setPlaybackPosition(long positionUs);
    public void finishWriting();
    public void start();
    public void reset();
    public void release();
}
