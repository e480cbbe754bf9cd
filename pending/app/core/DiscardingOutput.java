/*
 * Wraps a SampleQueue as a SampleSink and forwards each write to it until mode reaches DISCARDING;
 * after that, samples go to a NullSampleSink instead. Setting DISCARD_AFTER_NEXT_SAMPLE_METADATA
 * lets one more sampleMetadata reach the queue, after which the queue is reset and discarding
 * starts.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class DiscardingOutput implements SampleSink {

    public final SampleQueue output;
    public final SampleQueue sink;
    public final NullSampleSink discardingOutput;
    public final AtomicReference<SampleMetadataMode> mode;

    public DiscardingOutput(SampleQueue sampleQueue) {
        this.sink = sampleQueue;
        this.output = sampleQueue;
        this.discardingOutput = new NullSampleSink();
        this.mode = new AtomicReference<>(SampleMetadataMode.PASS_THROUGH);
    }

    @Override
    public final void format(Format format) {
        // Formats reach the queue even while discarding, because this call bypasses currentOutput.
        sink.format(format);
    }

    @Override
    public final int readSample(Reader2 reader, int i, boolean allowEndOfInput) {
        return currentOutput().readSample(reader, i, allowEndOfInput);
    }

    @Override
    public final int writeSample(Reader2 reader, int length, boolean allowEndOfInput) {
        return currentOutput().writeSample(reader, length, allowEndOfInput);
    }

    @Override
    public final void sendMetadata(int i, ByteBuffer2 byteBuffer2) {
        currentOutput().sendMetadata(i, byteBuffer2);
    }

    @Override
    public final void sampleMetadata(long timeUs, int i2, int i3, int i4, CryptoInfoHolder cryptoInfoHolder) {
        currentOutput().sampleMetadata(timeUs, i2, i3, i4, cryptoInfoHolder);
        // The check comes after forwarding, so the metadata that completes the sample still lands
        // in the queue before reset(false) and the switch to discarding.
        if (mode.get() == SampleMetadataMode.DISCARD_AFTER_NEXT_SAMPLE_METADATA) {
            output.reset(false);
            mode.set(SampleMetadataMode.DISCARDING);
        }
    }

    @Override
    public final void sampleData(ByteBuffer2 byteBuffer2, int i, int i2) {
        currentOutput().sampleData(byteBuffer2, i, i2);
    }

    @Override
    public final void setTimestamp(long j) {
    }

    public final SampleSink currentOutput() {
        if (mode.get() == SampleMetadataMode.DISCARDING) {
            return discardingOutput;
        }
        return output;
    }
}
