/*
 * Float sample store for a pitch and rate processing engine. Bytes are queued into samples, period
 * searches run over samples or the downsampled averages, and results are built in smoothed and
 * then written back out as bytes. Each array holds interleaved frames of config.frameSize floats,
 * and the cursors in config (pendingFrames, outputFrames, outputPos) decide where reads and writes
 * land. estimatePeriod leaves averageLevel and peakLevel behind as a side effect.
 * isPreviousPeriodBetter reads them, and storePreviousLevel copies averageLevel into
 * previousLevel, so those calls belong after a period search and in that order.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

public final class AudioBuffer implements AudioBuffer2 {
    /**
     * Holds one float per group that downsample builds; its length stays config.windowPad and it
     * is never grown.
     */
    public final float[] averages;
    public final AudioResampler config;
    /**
     * Holds averageLevel as it was at the last storePreviousLevel call; flush zeroes it.
     */
    public double previousLevel;
    /**
     * Holds input frames interleaved by channel. ensureInputCapacity may replace this array rather
     * than resize it, so references from getInputBuffer go stale after growth.
     */
    public float[] samples;
    public float[] smoothed;
    public float[] trend;
    public double averageLevel;
    public double peakLevel;

    public AudioBuffer(AudioResampler config) {
        this.config = config;
        this.averages = new float[config.windowPad];
        this.samples = new float[config.windowPad * config.frameSize];
        this.smoothed = new float[config.windowPad * config.frameSize];
        this.trend = new float[config.windowPad * config.frameSize];
    }

    @Override
    public final void queueInput(int byteCount, ByteBuffer buffer) {
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        float[] samples = this.samples;
        AudioResampler config = this.config;
        // The float view keeps its own position, so the copy starts at the first free sample
        // (pendingFrames * frameSize) and takes byteCount / 4 floats. The byte buffer is then
        // advanced by the full byteCount by hand.
        floatBuffer.get(samples, config.pendingFrames * config.frameSize, byteCount / 4);
        ((Buffer) buffer).position(buffer.position() + byteCount);
    }

    @Override
    public final void ensureOutputCapacity(int newCapacity) {
        float[] current = this.smoothed;
        AudioResampler config = this.config;
        // Keeps the outputFrames frames already written and makes room for newCapacity more.
        this.smoothed = ensureCapacity(config.outputFrames, newCapacity, current);
    }

    @Override
    public final Object getInputBuffer() {
        return this.samples;
    }

    @Override
    public final boolean isPreviousPeriodBetter() {
        double level = this.averageLevel;
        // A zero average, which is also the state after flush, or a config.lastChunk of 0 leaves
        // nothing to compare, so the result is false.
        if (level == 0.0d) {
            return false;
        }
        AudioResampler config = this.config;
        if (config.lastChunk == 0) {
            return false;
        }
        // Returns false when the last search's highest per-lag score is more than three times its
        // lowest.
        if (this.peakLevel > level * 3.0d) {
            return false;
        }
        // True only when the current average exceeds 1.5 times the previous one. Average 2 against
        // previous 1 gives 4 > 3, so true; average 1.4 gives 2.8 <= 3, so false.
        return !(level * 2.0d <= this.previousLevel * 3.0d);
    }

    @Override
    public final void writeOutput(int frameCount, ByteBuffer buffer) {
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        float[] samples = this.smoothed;
        AudioResampler config = this.config;
        floatBuffer.put(samples, 0, frameCount * config.frameSize);
        // The position advances in bytes, 4 per float and frameSize floats per frame, so 10 stereo
        // frames move it 80 bytes.
        int byteCount = frameCount * 4 * config.frameSize;
        ((Buffer) buffer).position(buffer.position() + byteCount);
    }

    /**
     * For each channel, writes one frame at outputFrames by linear interpolation between trend
     * frames inputIndex and inputIndex + 1.
     */
    @Override
    public final void interpolateFrame(int inputIndex, long scale, long outputIndex) {
        int channel = 0;
        while (true) {
            AudioResampler config = this.config;
            int frameSize = config.frameSize;
            if (channel >= frameSize) {
                return;
            }
            float[] output = this.smoothed;
            int outputIdx = config.outputFrames * frameSize + channel;
            float[] source = this.trend;
            int sourceIdx = (inputIndex * frameSize) + channel;
            float current = source[sourceIdx];
            // Reads one frame past inputIndex, so trend must hold at least inputIndex + 2 frames.
            float next = source[sourceIdx + frameSize];
            long carried = config.inputCarry * scale;
            int inputPos = config.inputPos;
            long end = (inputPos + 1) * outputIndex;
            long remaining = end - carried;
            long span = end - inputPos * outputIndex;
            // span reduces to outputIndex, and remaining is how far carried falls short of end.
            // Example: inputPos 0, outputIndex 4 and inputCarry * scale = 1 give end 4, remaining
            // 3 and span 4, so the result is 0.25 of next plus 0.75 of current. When carried
            // equals end, the result is next alone.
            output[outputIdx] = ((span - remaining) * next + remaining * current) / span;
            channel++;
        }
    }

    @Override
    public final void flush() {
        this.previousLevel = 0.0d;
        this.averageLevel = 0.0d;
        this.peakLevel = 0.0d;
    }

    @Override
    public final void clearSamples(int start, int frameCount) {
        // start is a raw float index, not a frame index; frameSize * frameCount floats are zeroed
        // from there.
        for (int offset = 0; offset < this.config.frameSize * frameCount; offset++) {
            this.samples[start + offset] = 0.0f;
        }
    }

    @Override
    public final Object getPitchBuffer() {
        return this.trend;
    }

    /**
     * Cross-fades two runs of samples into smoothed. Frame 0 takes the rampDownPos run alone, and
     * the rampUpPos weight grows by 1/frameCount per frame, so with frameCount 4, frame 1 is 0.75
     * down plus 0.25 up. The stride is the channels argument, not config.frameSize, and a
     * frameCount of 0 writes nothing.
     */
    @Override
    public final void overlapAdd(int frameCount, int channels, int outputPos, int rampDownPos, int rampUpPos) {
        float[] output = this.smoothed;
        float[] input = this.samples;
        for (int channel = 0; channel < channels; channel++) {
            int outIdx = (outputPos * channels) + channel;
            int rampUpIdx = (rampUpPos * channels) + channel;
            int rampDownIdx = (rampDownPos * channels) + channel;
            int frame = 0;
            while (frame < frameCount) {
                output[outIdx] =
                        ((input[rampDownIdx] * (float) (frameCount - frame)) + (input[rampUpIdx] * frame)) / frameCount;
                frame++;
                rampDownIdx += channels;
                outIdx += channels;
                rampUpIdx += channels;
            }
        }
    }

    @Override
    public final void downsample(int offset, int factor) {
        // Any remainder of windowPad / factor is dropped.
        int count = this.config.windowPad / factor;
        int frameSize = this.config.frameSize;
        // Each average covers factor frames with all channels mixed together, so factor 2 on
        // stereo averages four floats.
        int groupSize = factor * frameSize;
        int start = offset * frameSize;
        for (int index = 0; index < count; index++) {
            double sum = 0.0d;
            for (int sample = 0; sample < groupSize; sample++) {
                sum += this.samples[(index * groupSize) + start + sample];
            }
            this.averages[index] = (float) (sum / groupSize);
        }
    }

    /**
     * Searches samples starting at frame inputIndex, and also updates averageLevel and peakLevel.
     */
    @Override
    public final int findPitchPeriod(int inputIndex, int minLag, int maxLag) {
        return estimatePeriod(this.samples, inputIndex, minLag, maxLag);
    }

    @Override
    public final void ensurePitchCapacity(int newCapacity) {
        float[] current = this.trend;
        AudioResampler config = this.config;
        this.trend = ensureCapacity(config.outputPos, newCapacity, current);
    }

    @Override
    public final int bytesPerSample() {
        return 4;
    }

    @Override
    public final void ensureInputCapacity(int newCapacity) {
        float[] current = this.samples;
        AudioResampler config = this.config;
        this.samples = ensureCapacity(config.pendingFrames, newCapacity, current);
    }

    @Override
    public final void storePreviousLevel() {
        this.previousLevel = this.averageLevel;
    }

    @Override
    public final Object getOutputBuffer() {
        return this.smoothed;
    }

    /**
     * Searches averages from index 0, so the lags are in downsampled steps.
     */
    @Override
    public final int findDownsampledPeriod(int minLag, int maxLag) {
        return estimatePeriod(this.averages, 0, minLag, maxLag);
    }

    /**
     * Returns current unchanged when needed + newCapacity frames fit. Otherwise it returns a copy
     * that keeps the existing data, sized to 1.5 times the old frame count plus newCapacity.
     * Example: 200 stereo floats are 100 frames; needed 90 plus newCapacity 20 is 110, so the copy
     * holds (150 + 20) * 2 = 340 floats.
     */
    public final float[] ensureCapacity(int needed, int newCapacity, float[] current) {
        int capacityInFrames = current.length / this.config.frameSize;

        if (needed + newCapacity <= capacityInFrames) {
            return current;
        } else {
            return Arrays.copyOf(
                    current, (((capacityInFrames * 3) / 2) + newCapacity) * this.config.frameSize);
        }
    }

    /**
     * For each lag, sums |values[o+i] - values[o+lag+i]| over i < lag, so values must hold 2 *
     * maxLag elements past the offset. Lags and i count array elements. The lag with the lowest
     * score per element is returned, and the highest per-element score is tracked alongside it.
     */
    public final int estimatePeriod(
            float[] values, int offset, int minLag, int maxLag) {
        int frameOffset = offset * this.config.frameSize;
        int bestLag = 0;
        double minScore = 1.0d;
        int bestPeakLag = 255;
        double bestPeakScore = 0.0d;
        for (int lag = minLag; lag <= maxLag; lag++) {
            double score = 0.0d;
            for (int i = 0; i < lag; i++) {
                score +=
                        Math.abs(
                                values[frameOffset + i]
                                        - values[frameOffset + lag + i]);
            }
            // Cross-multiplying compares score/lag with minScore/bestLag without dividing. While
            // bestLag is 0 the left side is 0 and minScore is 1, so the first positive lag is
            // always taken.
            if (bestLag * score < minScore * lag) {
                minScore = score;
                bestLag = lag;
            }
            // The same trick in the other direction keeps the largest score/lag; starting from a
            // score of 0, any positive score replaces it.
            if (bestPeakLag * score > bestPeakScore * lag) {
                bestPeakScore = score;
                bestPeakLag = lag;
            }
        }
        // Both levels are per-element averages of the differences at the chosen lags, and
        // isPreviousPeriodBetter compares them.
        this.averageLevel = minScore / bestLag;
        this.peakLevel = bestPeakScore / bestPeakLag;
        return bestLag;
    }
}
