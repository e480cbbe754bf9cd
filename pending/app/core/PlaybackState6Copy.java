package app.core;

import com.google.common.base.Preconditions;

/**
 * Media3's SimpleBasePlayer.State.Builder as the app carried it (the player state's mutable
 * builder), moved here unchanged. No app code creates it: its only reader is ValueSupplier's
 * default kind, which builds a PlaybackStateHolder, a class that exists nowhere in the app. The
 * app's player is the real Media3 player, so this copy stays in pending/ and is not built.
 */
final class PlaybackState6Copy {
    /** PlaybackState6 as it stood. */
/**
 * Plain mutable fields with no synchronization.
 */
public final class PlaybackState6 {
    public TimeSource subtitleTrack;
    public TimeSource textTrack;
    public VideoSize events;
    public long bufferedUs;
    public float progress;
    public float pendingProgress;
    public ConstantPool sink;
    public int bufferB;
    public PlaybackQueue queue;
    public TimeSource audioTrack;
    public BufferException format;
    public Long lastSeekUs;
    public boolean muted;
    public TimeSource videoTrack;
    public int height;
    public Renderer renderer;
    public int trackIndex;
    public AudioConfig surface;
    public Timeline codec;
    public TimeSource metadataTrack;
    public TrackGroups callback;
    public ImmutableList session;
    public int loopCount;
    public boolean ready;
    public boolean playing;
    public ConstantPool bufferA;
    public Section timeline;
    public IntPair3 config;
    public int seekIndex;
    public Policy player;
    public int width;
    public long positionUs;
    public androidx.media3.common.Metadata decoder;
    public long durationUs;
    public PlaybackParams2 clock;
    public int state;
    public int flags;

    /**
     * Both indices go back to -1, which no array position uses.
     */
    public final void resetBufferIndices() {
        this.seekIndex = -1;
        this.trackIndex = -1;
    }

    /**
     * Values outside 0 to 1, and NaN, fail the check because every comparison with NaN is false.
     */
    public final void setProgress(float value) {
        boolean inRange;
        if (value >= 0.0f && value <= 1.0f) {
            inRange = true;
        } else {
            inRange = false;
        }
        Preconditions.checkArgument(inRange);
        // Zero keeps the old progress as pending. For example, 0.4 then 0 leaves pendingProgress
        // 0.4 and progress 0.
        this.pendingProgress = value != 0.0f ? value : this.progress;
        this.progress = value;
    }
}
}
