/*
 * Changes the speed and pitch of 16-bit integer or float PCM and can convert its sample rate, by
 * feeding input bytes into an AudioResampler and copying the frames it produces back out.
 * configure only records pending formats. flush makes them current and either builds a new
 * resampler after a configure or zeroes the existing one's counters. queueInput appends frames and
 * runs the resampler, getOutput drains its output frames, and queueEndOfStream pads the tail with
 * silence and trims output to the expected length. Counters of bytes consumed and produced drive
 * computeScaledPosition.
 */
package app.core;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import com.google.common.base.Preconditions;

/**
 * Audio processor that changes playback speed and pitch and converts the sample rate.
 */
public final class SpeedAudioProcessor implements AudioProcessor {

    /**
     * When true, isActive holds as soon as a format is configured, even at unity speed and pitch
     * with no rate change.
     */
    public final boolean alwaysActive;
    public float speed = 1f;
    public float pitch = 1f;
    /** -1 keeps the input sample rate, otherwise target output sample rate. */
    public int newSampleRateHz = -1;

    /**
     * configure sets the pending pair; flush copies it to the current pair, but only while
     * isActive is true.
     */
    public AudioFormat2 pendingInputAudioFormat = AudioFormat2.NOT_SET;
    public AudioFormat2 pendingOutputAudioFormat = AudioFormat2.NOT_SET;
    public AudioFormat2 currentInputAudioFormat = AudioFormat2.NOT_SET;
    public AudioFormat2 currentOutputAudioFormat = AudioFormat2.NOT_SET;

    /**
     * Set by configure; while it is set, flush builds a fresh resampler from the current formats
     * instead of zeroing the old one.
     */
    public boolean pendingConfigChange;
    public AudioResampler stretcher;

    /**
     * outputBuffer is a reused direct buffer; pendingOutput is what the next getOutput returns,
     * after which it becomes EMPTY_BUFFER.
     */
    public ByteBuffer outputBuffer;
    public ByteBuffer pendingOutput;

    // Track total input bytes consumed for getScaledPosition()
    public long inputBytesConsumed;
    // Track total output bytes produced for getScaledPosition()
    public long outputBytesProduced;

    public SpeedAudioProcessor(boolean alwaysActive) {
        this.alwaysActive = alwaysActive;
        outputBuffer = pendingOutput = EMPTY_BUFFER;
    }

    @Override
    public boolean isActive() {
        // A sample rate of -1 means no output format yet. Speed and pitch within 0.0001 of 1 count
        // as unity, so a speed of 1.00005 alone does not make the processor active.
        return pendingOutputAudioFormat.sampleRate != -1
                && (alwaysActive
                || !(Math.abs(speed - 1f) < 0.0001f)
                || !(Math.abs(pitch - 1f) < 0.0001f)
                || pendingOutputAudioFormat.sampleRate != pendingInputAudioFormat.sampleRate);
    }

    @Override
    public AudioFormat2 configure(AudioFormat2 audioFormat)
            throws UnsupportedFormatException {
        // Only 16-bit integer (2) and float (4) PCM encodings are accepted.
        if (audioFormat.encoding != 2
                && audioFormat.encoding != 4) {
            throw new UnsupportedFormatException(audioFormat);
        }
        // For example, 44100 Hz input with newSampleRateHz 48000 yields a 48000 Hz output format
        // with the same channel count and encoding.
        int outSampleRateHz = newSampleRateHz == -1
                ? audioFormat.sampleRate : newSampleRateHz;
        pendingInputAudioFormat = audioFormat;
        pendingOutputAudioFormat = new AudioFormat2(
                outSampleRateHz, audioFormat.channelCount, audioFormat.encoding);
        // The new formats take effect only at the next flush.
        pendingConfigChange = true;
        return pendingOutputAudioFormat;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        if (!inputBuffer.hasRemaining()) return;
        AudioResampler s = stretcher;
        int remaining = inputBuffer.remaining();
        // Counted before resampling; computeScaledPosition later subtracts the bytes still pending
        // in the resampler.
        inputBytesConsumed += remaining;
        AudioBuffer2 buf = s.buffer;
        // bytesPerSample times frameSize is the byte size of one frame: stereo 16-bit gives 2 * 2
        // = 4, so 4096 bytes make 1024 frames.
        int frames = remaining / (buf.bytesPerSample() * s.frameSize);
        buf.reserve(frames);
        buf.writeBytes(remaining, inputBuffer);
        s.pendingFrames += frames;
        // Any frames produced land in the resampler's outputFrames for getOutput to drain.
        s.resample();
    }

    @Override
    public void queueEndOfStream() {
        if (stretcher != null) {
            AudioResampler s = stretcher;
            // Number of output frames expected once the remaining input is processed
            int q = s.pendingFrames;
            float stretchSpeed = s.speed;
            float stretchPitch = s.pitch;
            double rate = s.ratio * stretchPitch;
            int copiedFrames = s.skipFrames;
            // Skipped frames count one to one, the rest are divided by speed over pitch, and the
            // sum is divided by ratio times pitch and rounded. Example: 1000 pending frames, none
            // skipped, speed 2, pitch 1, ratio 1, fraction and outputPos 0 give 1000 / 2 = 500
            // frames expected beyond the current outputFrames.
            int expectedOutputFrames = s.outputFrames
                    + (int) ((((double) (q - copiedFrames) / (stretchSpeed / stretchPitch)) + copiedFrames
                    + s.fraction + s.outputPos) / rate + 0.5);

            // Pad the input with silence so the remaining frames get processed
            s.fraction = 0;
            // Makes room for the pending frames plus two window pads; the pad frames are then
            // added to pendingFrames so resample runs over them.
            s.buffer.reserve(q + s.windowPad * 2);
            s.buffer.shiftData(q * s.frameSize, s.windowPad * 2);
            s.pendingFrames += s.windowPad * 2;
            s.resample();

            // Drop output produced beyond the expected count
            if (s.outputFrames > expectedOutputFrames) {
                // Clamped at zero so a negative estimate never leaves a negative frame count for
                // getOutput and isEnded.
                s.outputFrames = Math.max(expectedOutputFrames, 0);
            }

            // Clearing these leaves no input or position state behind once the stream has ended.
            s.pendingFrames = 0;
            s.skipFrames = 0;
            s.outputPos = 0;
        }
        // Set even when no resampler exists, so isEnded then reports true at once.
        ended = true;
    }

    @Override
    public boolean isEnded() {
        if (ended) {
            AudioResampler s = stretcher;
            if (s != null) {
                Preconditions.checkState(s.outputFrames >= 0);
                // Output bytes still waiting for getOutput mean the processor has not ended yet.
                if (s.buffer.bytesPerSample() * (s.outputFrames * s.frameSize) != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void flush(MediaTime newPosition) {
        // While inactive, the formats and resampler stay as they were, but the pending output,
        // byte counters and ended flag are still cleared below.
        if (isActive()) {
            currentInputAudioFormat = pendingInputAudioFormat;
            currentOutputAudioFormat = pendingOutputAudioFormat;
            if (pendingConfigChange) {
                stretcher = new AudioResampler(
                        currentInputAudioFormat.sampleRate,
                        currentInputAudioFormat.channelCount,
                        speed, pitch,
                        currentOutputAudioFormat.sampleRate,
                        currentInputAudioFormat.encoding == 4);
            } else if (stretcher != null) {
                // Same configuration: the resampler is kept and its positions and buffered data
                // are cleared, so processing restarts from the new position.
                AudioResampler s = stretcher;
                s.pendingFrames = 0;
                s.outputFrames = 0;
                s.outputPos = 0;
                s.oldRatePosition = 0;
                s.newRatePosition = 0;
                s.skipFrames = 0;
                s.prevPeriod = 0;
                s.fraction = 0.0;
                s.buffer.flush();
            }
        }
        pendingOutput = EMPTY_BUFFER;
        inputBytesConsumed = 0;
        outputBytesProduced = 0;
        ended = false;
    }

    @Override
    public void reset() {
        // Returns to unity speed and pitch, no formats and no resampler; the next configure sets
        // pendingConfigChange, so the following flush builds a new resampler.
        speed = 1f;
        pitch = 1f;

        pendingInputAudioFormat = AudioFormat2.NOT_SET;
        pendingOutputAudioFormat = AudioFormat2.NOT_SET;
        currentInputAudioFormat = AudioFormat2.NOT_SET;
        currentOutputAudioFormat = AudioFormat2.NOT_SET;

        outputBuffer = pendingOutput = EMPTY_BUFFER;
        newSampleRateHz = -1;
        pendingConfigChange = false;
        stretcher = null;
        inputBytesConsumed = 0;
        outputBytesProduced = 0;
        ended = false;
    }

    @Override
    public ByteBuffer getOutput() {
        if (stretcher != null) {
            // Output available from the stretcher
            AudioResampler s = stretcher;
            // Copy stretcher output inline
            AudioBuffer2 buf = s.buffer;
            int frameSize = s.frameSize;
            int availableFrames = s.outputFrames;
            Preconditions.checkState(availableFrames >= 0);
            int availableBytes = s.outputFrames * frameSize;
            int totalBytesReturned = availableBytes * buf.bytesPerSample();
            if (totalBytesReturned > 0) {
                // The direct buffer is replaced only when too small and otherwise reused, so a
                // buffer returned earlier must be consumed before the next call.
                if (outputBuffer.capacity() < totalBytesReturned) {
                    outputBuffer = ByteBuffer.allocateDirect(totalBytesReturned)
                            .order(ByteOrder.nativeOrder());
                } else {
                    outputBuffer.clear();
                }
                ByteBuffer p = outputBuffer;
                Preconditions.checkState(s.outputFrames >= 0);

                // Example: 512 stereo 16-bit output frames make availableBytes 1024 samples and
                // totalBytesReturned 2048 bytes, so framesToRead is min(2048 / 4, 512) = 512.
                int framesToRead = Math.min(p.remaining() / (buf.bytesPerSample() * frameSize),
                        s.outputFrames);
                buf.readFrames(framesToRead, p);
                s.outputFrames -= framesToRead;
                // Moves any unread output samples to the front of the array; the length is in
                // samples, frameSize per frame, and is zero when every frame was read.
                System.arraycopy(buf.array(), framesToRead * frameSize,
                        buf.array(), 0, s.outputFrames * frameSize);
                outputBuffer.flip();
                outputBytesProduced += totalBytesReturned;
                pendingOutput = outputBuffer;
            }
        }
        // Each output is handed out once; a second call with nothing new returns EMPTY_BUFFER.
        ByteBuffer ret = pendingOutput;
        pendingOutput = EMPTY_BUFFER;
        return ret;
    }

    /**
     * Set by queueEndOfStream and cleared by flush and reset.
     */
    public boolean ended;

    @Override
    public long getScaledPosition(long input) {
        return computeScaledPosition(input);
    }

    /** Returns the media position scaled by the effective speed.
        Uses the observed ratio of produced output to consumed input to accurately
        convert media position to playback position. */
    public long computeScaledPosition(long input) {
        long inputBytes = inputBytesConsumed;
        // Below 1024 produced bytes the observed ratio is not used, and the position is divided by
        // speed: 1,000,000 at speed 2 gives 500,000.
        if (outputBytesProduced < 1024) {
            return (long) ((double) input / speed);
        }

        AudioResampler s = stretcher;
        // Input bytes actually processed: all consumed bytes minus those still pending in the
        // resampler.
        long outputByteSize = inputBytes - s.buffer.bytesPerSample() * (s.pendingFrames * s.frameSize);
        int outputSampleRateHz = currentOutputAudioFormat.sampleRate;
        int inputSampleRateHz = currentInputAudioFormat.sampleRate;

        if (outputSampleRateHz == inputSampleRateHz) {
            // Scales by produced over processed bytes, rounding down: 4000 produced from 8000
            // processed maps 1,000,000 to 500,000.
            return MediaUtil.multiplyAndDivide(
                    input, outputBytesProduced, outputByteSize, RoundingMode.DOWN);
        } else {
            // Multiplying by input rate over output rate cancels the byte-count change from
            // resampling itself; with 44100 Hz in and 48000 Hz out, produced bytes are scaled by
            // 44100/48000, leaving only the speed change.
            return MediaUtil.multiplyAndDivide(
                    input, outputBytesProduced * inputSampleRateHz, outputByteSize * outputSampleRateHz,
                    RoundingMode.DOWN);
        }
    }
}
