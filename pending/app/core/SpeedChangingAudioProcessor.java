/*
 * Changes audio speed over time by feeding input PCM to a sonic channel one speed segment at a
 * time, and converts timestamps into speed-adjusted durations. finalizeFormat records the formats,
 * configure makes the input format active and sets the starting frame, queueInput feeds buffers,
 * queueEndOfStream flushes, and getOutput reads from the channel. activeFormat, the pending
 * callbacks and their timestamps are shared under lock, and reset clears all of this state.
 */
package app.core;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * An {@link AudioProcessor} that changes the playback speed of the audio as
 * reported by a speed provider.
 */
public final class SpeedChangingAudioProcessor implements AudioProcessor {

    public final ResultConverter speedProvider;
    public final SynchronizedByteChannel sonicProcessor;
    public final SilenceTrimmer pendingTrimmer;
    public final Object lock;
    /**
     * Callbacks waiting for a sample rate; each is paired in FIFO order with a timestamp taken
     * from pendingTrimmer.
     */
    public final ArrayDeque pendingCallbacks;

    public AudioFormat2 inputFormat;
    public AudioFormat2 outputFormat;
    public AudioFormat2 activeFormat;
    /**
     * Last speed passed to the sonic channel; starting at 1.0 makes a first setSpeed(1.0) a no-op.
     */
    public float playbackSpeed;
    /**
     * Count of input frames from the configured start position, advanced only by whole frames in
     * queueInput.
     */
    public long framePosition;
    /**
     * True once the sonic channel has been flushed for the current segment, so queueEndOfStream
     * does not flush twice.
     */
    public boolean inputEnded;

    /**
     * Set only by queueEndOfStream and cleared by configure; isEnded needs it.
     */
    public boolean active;

    public SpeedChangingAudioProcessor(ResultConverter speedProvider) {
        this.inputFormat = AudioFormat2.NOT_SET;
        this.outputFormat = AudioFormat2.NOT_SET;
        this.activeFormat = AudioFormat2.NOT_SET;

        this.speedProvider = speedProvider;
        this.lock = new Object();
        this.sonicProcessor = new SynchronizedByteChannel(lock);
        this.pendingTrimmer = new SilenceTrimmer();

        this.pendingCallbacks = new ArrayDeque();
        this.playbackSpeed = 1.0f;
    }

    /**
     * Scale duration based on speed provider.
     */
    public static long scaleDuration(int sampleRate, long time, ResultConverter speedProvider) {
        // Converts the microsecond time to a frame count before the arguments are checked. E.g.
        // 1,000,000 at 48000 Hz gives 48000 frames.
        time = MediaUtil.scaleRounded(time, sampleRate, 1000000L, RoundingMode.HALF_EVEN);
        com.google.common.base.Preconditions.checkArgument(speedProvider != null);
        com.google.common.base.Preconditions.checkArgument(sampleRate > 0);
        com.google.common.base.Preconditions.checkArgument(time >= 0);
        long scaledFrames = 0;
        long framesPlayed;
        // Walks the input in segments ending at each speed change, clamped to the total, and sums
        // the output frames each segment becomes at the speed read at its start.
        for (long position = 0; position < time; position = framesPlayed) {
            framesPlayed = ArrayCopies.findNextSpeedChange(sampleRate, position, speedProvider);
            if (framesPlayed == -1 || framesPlayed > time) {
                framesPlayed = time;
            }
            com.google.common.base.Preconditions.checkArgument(position >= 0);
            com.google.common.base.Preconditions.checkArgument(sampleRate > 0);
            float speed = speedProvider.getSpeed(MediaUtil.sampleCountToDuration(sampleRate, position));
            float playbackDurationFactor = ((float) sampleRate) / ((float) sampleRate) * speed;
            double playbackMultiplier = speed / speed;
            BigDecimal sampleFrames = new BigDecimal(String.valueOf(playbackDurationFactor));
            BigDecimal duration = BigDecimal.valueOf(framesPlayed - position);
            if (playbackMultiplier > 1.00001f || playbackMultiplier < 0.99999f) {
                duration = duration.divide(BigDecimal.valueOf(playbackMultiplier), RoundingMode.HALF_EVEN);
            }
            // At speed 1 a segment keeps its length. Otherwise it is divided by the speed, less a
            // correction from the fractional part of sampleRate divided by speed. E.g. 48000
            // frames at speed 2 and 48000 Hz: 24000, fraction 0, so 24000 frames.
            long framesSpent = playbackDurationFactor == 1.0f ? duration.longValueExact() :
                    duration.divide(sampleFrames, RoundingMode.HALF_EVEN).longValueExact() -
                    duration.divide(BigDecimal.valueOf(sampleRate), 20, RoundingMode.HALF_EVEN)
                            .multiply(BigDecimal.valueOf(sampleRate)
                                    .divide(sampleFrames, 20, RoundingMode.HALF_EVEN)
                                    .subtract(
                                            BigDecimal.valueOf(sampleRate)
                                                    .divide(sampleFrames, 20, RoundingMode.HALF_EVEN)
                                                    .setScale(0, RoundingMode.FLOOR)
                                    ))
                            .setScale(0, RoundingMode.FLOOR)
                            .longValueExact();

            scaledFrames += framesSpent;
        }
        // The summed output frames go back to a duration at the same sample rate.
        return MediaUtil.sampleCountToDuration(sampleRate, scaledFrames);
    }

    @Override
    public AudioFormat2 finalizeFormat(AudioFormat2 format) throws UnsupportedFormatException {
        this.inputFormat = format;
        // isActive tests outputFormat, so a NOT_SET result from transform leaves the processor
        // inactive.
        outputFormat = sonicProcessor.transform(format);
        return outputFormat;
    }

    @Override
    public boolean isActive() {
        return !outputFormat.equals(AudioFormat2.NOT_SET);
    }

    @Override
    public void configure(MediaTime startPosition) {
        active = false;
        framePosition = 0L;
        inputEnded = false;
        synchronized (lock) {
            // activeFormat must be set before pending callbacks are processed and before the start
            // position is converted, since both use its sample rate.
            activeFormat = inputFormat;
            sonicProcessor.setListener(startPosition);
            processPendingCallbacks();
            framePosition = MediaUtil.durationToSampleCount(activeFormat.sampleRate,
                    startPosition.value);
        }
    }

    @Override
    public void queueInput(ByteBuffer buffer) {
        AudioFormat2 format;
        synchronized (lock) {
            // The format is copied under the lock and the rest of the method uses that copy.
            format = activeFormat;
        }
        com.google.common.base.Preconditions.checkArgument(framePosition >= 0L);
        com.google.common.base.Preconditions.checkArgument(format.sampleRate > 0);
        // Apply speed change at the frame position of input buffer.
        float speed = speedProvider.getSpeed(
                MediaUtil.sampleCountToDuration(format.sampleRate, framePosition));
        // A result of -1 means no further speed change, so the whole buffer may be fed.
        long nextSpeedChangePosition = ArrayCopies.findNextSpeedChange(
                format.sampleRate, framePosition, speedProvider);
        setSpeed(speed);

        // Limit the input buffer to the next frame with a new speed.
        int originalLimit = buffer.limit();
        int bytesRemaining = -1;
        if (nextSpeedChangePosition != -1) {
            // E.g. at frame 1000 with the next change at 1480 and 4 bytes per frame, 1920 bytes
            // may be fed before the limit.
            bytesRemaining = (int) ((nextSpeedChangePosition - framePosition) *
                    format.bytesPerFrame);
            buffer.limit(Math.min(originalLimit, buffer.position() + bytesRemaining));
        }

        // Feed the input buffer to the sonic processor.
        long previousPosition = buffer.position();
        sonicProcessor.write(buffer);
        // Only a write that reaches the segment boundary exactly flushes; a shorter write leaves
        // the segment open for the next call.
        if (bytesRemaining != -1 && buffer.position() - previousPosition == bytesRemaining) {
            sonicProcessor.flush(); // Flush once at the end of speed segment.
            inputEnded = true;
        }

        // Update frame position and restore input buffer limit.
        long bytesConsumed = buffer.position() - previousPosition;
        // A partial frame would leave framePosition out of step with the audio, so it is rejected.
        Preconditions.checkArgumentWithMessage(
                "A frame was not queued completely.",
                bytesConsumed % format.bytesPerFrame == 0);
        framePosition += bytesConsumed / format.bytesPerFrame;
        buffer.limit(originalLimit);
    }

    @Override
    public void queueEndOfStream() {
        active = true;
        // Skips the flush when the last segment boundary already flushed.
        if (!inputEnded) {
            sonicProcessor.flush();
            inputEnded = true;
        }
    }

    @Override
    public ByteBuffer getOutput() {
        return sonicProcessor.getBuffer();
    }

    @Override
    public boolean isEnded() {
        // True only after end of stream and once the channel's isFull returns true.
        return active && sonicProcessor.isFull();
    }

    @Override
    public long getMediaDuration(long positionUs) {
        return ArrayCopies.speedAdjustedDuration(speedProvider, positionUs);
    }

    @Override
    public void reset() {
        // configure runs first, while the old input format is still set, so pending callbacks can
        // be delivered before the formats are cleared.
        configure(MediaTime.ZERO);
        inputFormat = AudioFormat2.NOT_SET;
        outputFormat = AudioFormat2.NOT_SET;
        synchronized (lock) {
            activeFormat = AudioFormat2.NOT_SET;
            SilenceTrimmer trimmer = pendingTrimmer;
            // Resets the timestamp queue's head, tail and size together with the callbacks,
            // keeping the two queues paired.
            trimmer.head = 0;
            trimmer.tail = -1;
            trimmer.size = 0;
            pendingCallbacks.clear();
        }
        playbackSpeed = 1.0f;
        framePosition = 0L;
        inputEnded = false;
        sonicProcessor.reset();
    }

    public final void processPendingCallbacks() {
        synchronized (lock) {
            // A sample rate of -1 means no format is active, so callbacks wait until configure
            // sets one.
            if (activeFormat.sampleRate != -1) {
                while (!pendingCallbacks.isEmpty()) {
                    long timeMs = pendingTrimmer.takeTimestamp();
                    DurationCallback callback = (DurationCallback) pendingCallbacks.remove();
                    // Delivery runs while the lock is held.
                    callback.deliver(scaleDuration(activeFormat.sampleRate, timeMs,
                            speedProvider));
                }
            }
        }
    }

    public final void setSpeed(float speed) {
        // Only a changed speed reaches the channel, so the positive-speed check applies only to
        // new values.
        if (speed != playbackSpeed) {
            playbackSpeed = speed;
            SynchronizedByteChannel channel = sonicProcessor;
            synchronized (channel.lock) {
                SonicProcessor sonic = channel.sonic;
                com.google.common.base.Preconditions.checkArgument(speed > 0.0f);
                if (sonic.speed != speed) {
                    sonic.speed = speed;
                    // Marks the sonic state for rebuilding at the new speed instead of rebuilding
                    // here.
                    sonic.pendingRecreation = true;
                }
            }
            sonicProcessor.setPlaybackRate(speed);
            sonicProcessor.setListener(MediaTime.ZERO);
            // Clearing inputEnded lets the new segment be flushed again at its end or at end of
            // stream.
            inputEnded = false;
        }
    }
}
