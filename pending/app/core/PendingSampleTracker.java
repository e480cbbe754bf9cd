/*
 * Holds the state of one pending sample and passes it to a SampleSink when flushed.
 */
package app.core;

public final class PendingSampleTracker {
    public final SampleSink output;
    public long pendingTimeUs;
    public boolean pendingDirectFlag;
    public long lastTimestampUs;
    public boolean pendingFlagC;
    public boolean pendingFlagE;
    public boolean pendingFlagA;
    public long pendingEndTimeUs;
    public boolean pendingFlagD;
    public long pendingStartTimeUs;
    public boolean pendingFlagB;
    public int pendingSize;
    public boolean pendingKeyFrame;

    public PendingSampleTracker(SampleSink output) {
        this.output = output;
    }

    public final void flushPendingSample(int offset) {
        long timeUs = this.pendingTimeUs;
        // Nothing is emitted while pendingTimeUs is -9223372036854775807 (Long.MIN_VALUE + 1) or
        // the span is empty; otherwise end 340 and start 100 send size 240, with flag 1 when
        // pendingDirectFlag is set.
        if (timeUs != -9223372036854775807L && this.pendingEndTimeUs != this.pendingStartTimeUs) {
            this.output.sampleMetadata(timeUs, this.pendingDirectFlag ? 1 : 0, (int) (this.pendingEndTimeUs - this.pendingStartTimeUs), offset, null);
        }
    }
}
