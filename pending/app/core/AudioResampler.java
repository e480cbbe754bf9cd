/*
 * Frames counted by pendingFrames wait in the buffer's input area. Once at least windowPad frames
 * are queued, resample() consumes them in period-sized chunks, appends the time-scaled result to
 * the output area and moves any remaining tail to the front of the input. When tempoFactor is not
 * 1, the frames produced by that call then pass through an integer-ratio rate converter that uses
 * the pitch area. Counters and remainders kept in fields carry chunk and cycle positions across
 * calls. The sample arrays and the period search belong to the AudioBuffer2 chosen at
 * construction.
 */
package app.core;

import com.google.common.base.Preconditions;

// Time-scales queued PCM frames by overlap-adding pitch periods, then rate-converts the output.
public final class AudioResampler {
    public final int channelCount;
    /**
     * Array elements per frame: every arraycopy offset and length multiplies a frame count by
     * this, so frame indices never address single array elements.
     */
    public final int frameSize;
    public final float inRate;
    public final float outRate;
    public final float targetRate;
    public final int minWindow;
    public final int maxWindow;
    public final int windowPad;
    public final AudioBuffer2 buffer;
    /**
     * Frames still to copy through unchanged before the next period search; set only by the
     * branches where speedFactor lies between 0.5 and 2.
     */
    public int skipFrames;
    /**
     * Rounding remainder carried from chunk to chunk, so rounded frame counts do not drift from
     * the exact ratio.
     */
    public double fraction;
    public int lastChunk;
    /**
     * Output frames emitted by the rate converter in the current cycle; it returns to zero
     * together with inputPos.
     */
    public int inputCarry;
    public int outputFrames;
    public int pendingFrames;
    /**
     * Input frames consumed by the rate converter in the current cycle, wrapping to zero at the
     * reduced denominator.
     */
    public int inputPos;
    public int outputPos;

    public AudioResampler(final int channelCount, final int frameSize, final float inRate, final float outRate, final int windowMs, final boolean i32audio) {
        this.channelCount = channelCount;
        this.frameSize = frameSize;
        this.inRate = inRate;
        this.outRate = outRate;
        this.targetRate = (float) channelCount / windowMs;
        // Window limits derive from channelCount: for 44100 they are 110 and 678 frames, and
        // windowPad is 1356, the smallest queue resample() will search.
        this.minWindow = channelCount / 400;
        this.maxWindow = channelCount / 65;
        this.windowPad = maxWindow * 2;
        buffer = i32audio ? new AudioBuffer(this) : new SimpleAudioBuffer(this);
    }

    public final void copyFrames(int src, final int n) {
        final AudioBuffer2 b = buffer;
        b.ensureOutputCapacity(n);
        System.arraycopy(b.inputBuffer(), src * frameSize, b.outputBuffer(), outputFrames * frameSize, n * frameSize);
        outputFrames += n;
    }

    public final void resample() {
        final int outputFrames = this.outputFrames;
        final double speedFactor = inRate / outRate;
        final float tempoFactor = targetRate * outRate;
        final AudioBuffer2 b = buffer;
        // Ratios within about 0.00001 of 1 skip time-scaling and pass the queued frames straight
        // to the output.
        if (speedFactor > 1.0000100135803223 || speedFactor < 0.9999899864196777) {
            if (pendingFrames >= windowPad) {
                int src = 0;
                do {
                    if (skipFrames > 0) {
                        final int copyFrames = Math.min(windowPad, skipFrames);
                        copyFrames(src, copyFrames);
                        skipFrames -= copyFrames;
                        src += copyFrames;
                    } else {
                        // high input rates search the period on a downsampled signal first
                        final int border;
                        // For example 44100 gives border 11, so the coarse search spans 110/11 =
                        // 10 to 678/11 = 61 downsampled frames.
                        if (channelCount > 4000) {
                            border = channelCount / 4000;
                        } else {
                            border = 1;
                        }
                        int maxWindow = this.maxWindow, minWindow = this.minWindow;
                        int n;
                        if (frameSize == 1 && border == 1) {
                            n = b.findPeriod(src, minWindow, maxWindow);
                        } else {
                            b.downsample(src, border);
                            n = b.findDownsampledPeriod(minWindow / border, maxWindow / border);
                            if (border != 1) {
                                // refine around the coarse period at full resolution
                                final int start = n * border - border * 4;
                                final int n2 = n * border + border * 4;
                                // The refined range stays inside the original limits: with border
                                // 11, limits 110..678 and a coarse period of 20, it becomes
                                // 176..264.
                                if (start >= minWindow) {
                                    minWindow = start;
                                }
                                if (n2 <= maxWindow) {
                                    maxWindow = n2;
                                }
                                if (frameSize == 1) {
                                    n = b.findPeriod(src, minWindow, maxWindow);
                                } else {
                                    b.downsample(src, 1);
                                    n = b.findDownsampledPeriod(minWindow, maxWindow);
                                }
                            }
                        }
                        final int sampleCount = (b.usePreviousPeriod()) ? this.lastChunk : n;
                        b.finishPeriodSearch();
                        this.lastChunk = n;
                        if (speedFactor > 1) {
                            // Each pass mixes two periods into fewer output frames: with
                            // speedFactor 3 and period 100, 50 frames are written for 150
                            // consumed.
                            if (speedFactor >= 2) {
                                final double q = sampleCount / (speedFactor - 1) + fraction;
                                final int n2 = (int) Math.round(q);
                                fraction = q - n2;
                                b.ensureOutputCapacity(n2);
                                b.overlapAdd(n2, this.frameSize, this.outputFrames, src, src + sampleCount);
                                this.outputFrames += n2;
                                src += n2 + sampleCount;
                            } else {
                                // Between 1 and 2, two periods are mixed into one and skipFrames
                                // more are copied unchanged: speedFactor 1.5 and period 100 give
                                // 100 written for 200 consumed, then 100 copied, so 300 in yields
                                // 200 out.
                                final double q = (2 - speedFactor) * sampleCount / (speedFactor - 1) + fraction;
                                skipFrames = (int) Math.round(q);
                                fraction = q - skipFrames;
                                b.ensureOutputCapacity(sampleCount);
                                b.overlapAdd(sampleCount, this.frameSize, this.outputFrames, src, src + sampleCount);
                                this.outputFrames += sampleCount;
                                src += sampleCount + sampleCount;
                            }
                        } else {
                            final int useSampleCount;
                            // Below 1 a period is copied and then extended by an overlap-added
                            // run: with speedFactor 0.25 and period 100 the run is 33 frames
                            // (fraction keeps 0.33), and only those 33 input frames are consumed.
                            if (speedFactor < 0.5) {
                                final double v = (sampleCount * speedFactor / (1 - speedFactor)) + fraction;
                                useSampleCount = (int) Math.round(v);
                                fraction = v - useSampleCount;
                            } else {
                                // From 0.5 up to 1 a whole extra period is added and skipFrames is
                                // set: speedFactor 0.75 and period 100 give 200 written for 100
                                // consumed, then 200 copied, so 300 in yields 400 out.
                                final double q = (2 * speedFactor - 1) * sampleCount / (1 - speedFactor) + fraction;
                                skipFrames = (int) Math.round(q);
                                fraction = q - skipFrames;
                                useSampleCount = sampleCount;
                            }
                            b.ensureOutputCapacity(sampleCount + useSampleCount);
                            System.arraycopy(b.inputBuffer(), src * frameSize, b.outputBuffer(), this.outputFrames * frameSize, sampleCount * frameSize);
                            b.overlapAdd(useSampleCount, this.frameSize, this.outputFrames + sampleCount, src + sampleCount, src);
                            this.outputFrames += sampleCount + useSampleCount;
                            src += useSampleCount;
                        }
                    }
                } while ((src + windowPad) <= pendingFrames);
                final int d = pendingFrames - src;
                System.arraycopy(b.inputBuffer(), src * frameSize, b.inputBuffer(), 0, d * frameSize);
                pendingFrames = d;
            }
        } else {
            copyFrames(0, pendingFrames);
            pendingFrames = 0;
        }
        if (tempoFactor != 1.0f && this.outputFrames != outputFrames) {
            // The ratio is kept as integers: channelCount 44100 and tempoFactor 2 start at
            // 22050/44100 and reduce to 11025/22050, so 11025 frames are emitted per 22050
            // consumed.
            long numerator = (long) (channelCount / tempoFactor), denominator = channelCount;
            // reduce the rate ratio by common factors of two
            while (numerator != 0 && denominator != 0 && numerator % 2 == 0 && denominator % 2 == 0) {
                numerator /= 2;
                denominator /= 2;
            }

            final int n = (this.outputFrames - outputFrames);
            b.ensurePitchCapacity(n);
            System.arraycopy(b.outputBuffer(), outputFrames * frameSize, b.pitchBuffer(), outputPos * frameSize, n * frameSize);
            this.outputFrames = outputFrames;
            outputPos += n;
            final int len = outputPos - 1;

            for (int pos = 0; pos < len; ++pos) {
                // Emits output frames while their count scaled by denominator stays behind the
                // consumed input scaled by numerator; with 11025/22050 this gives one frame for
                // every second input frame.
                while ((inputPos + 1) * numerator > inputCarry * denominator) {
                    b.ensureOutputCapacity(1);
                    b.interpolateFrame(pos, denominator, numerator);
                    ++inputCarry;
                    ++this.outputFrames;
                }

                ++inputPos;
                if (inputPos == denominator) {
                    inputPos = 0;
                    Preconditions.checkState(inputCarry == numerator);
                    inputCarry = 0;
                }
            }

            if (len == 0) {
                return;
            }

            System.arraycopy(b.pitchBuffer(), len * frameSize, b.pitchBuffer(), 0, (outputPos - len) * frameSize);
            outputPos -= len;
        }
    }
}
