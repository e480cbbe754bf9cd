/*
 * Per-source parsing state: the payload reader, a time adjuster and a 64-byte scratch bit reader,
 * plus public mutable flags and a time value.
 */
package app.core;

public final class SourceBuffer {
    public boolean started;
    public final BitReader scratch;
    public final TimeAdjuster timeAdjuster;
    public boolean hasTime;
    public boolean ready;
    public long timeUs;
    public final PayloadReader reader;

    public SourceBuffer(final PayloadReader reader, final TimeAdjuster timeAdjuster) {
        this.reader = reader;
        this.scratch = new BitReader(64, new byte[64]);
        this.timeAdjuster = timeAdjuster;
    }
}
