/*
 * Writes and reads one of three ElementValue layouts, chosen by the kind fixed at construction:
 * kind 0 is a Counter holding an int, kind 1 an ElapsedTime, and any other kind a ChunkEntry of
 * four element refs, a long and a trailing reserved word. apply writes a value to a ZeroWriter and
 * open reads the same layout back from a ByteSink, so the two switches must stay in step case by
 * case. getCount reports a fixed number for each kind.
 */
package app.core;

import java.util.concurrent.TimeUnit;

/** Coder for three {@link ElementValue} kinds, selected by {@code kind}. */
public final class ElementCodec implements Callback9, Fetcher {
    private final int kind;

    public ElementCodec(int kind) { this.kind = kind; }

    @Override
    public int getCount() {
        return switch (kind) {
            case 0 -> 16;
            case 1 -> 19;
            default -> 4;
        };
    }

    @Override
    public void apply(ElementValue elementValue, ZeroWriter struct) {
        switch (kind) {
            // The mask writes the int as unsigned: -1 goes out as 4294967295, and the (int) cast
            // in open turns it back into -1.
            case 0 -> struct.writeLong((long) ((Counter) elementValue).value & 0xFFFFFFFFL);
            // The conversion truncates, so 1999999 ns is written as 1 ms and open gives back
            // 1000000 ns; any part below a millisecond is lost.
            case 1 -> struct.writeTimeMillis(TimeUnit.NANOSECONDS.toMillis(((ElapsedTime) elementValue).elapsedNanos));
            default -> {
                ChunkEntry chunk = (ChunkEntry) elementValue;
                // The refs go out in the order first, second, third, fourth, and open reads them
                // back in that order.
                SharedUtil.writeElementRef(chunk.first, struct);
                SharedUtil.writeElementRef(chunk.second, struct);
                SharedUtil.writeElementRef(chunk.third, struct);
                SharedUtil.writeElementRef(chunk.fourth, struct);
                struct.writeLong(chunk.value);
                // Trailing reserved word
                struct.writeLong(0L);
            }
        }
    }

    @Override
    public Marker20 open(ByteSink struct) throws ContentException {
        return switch (kind) {
            case 0 -> {
                int value = (int) struct.reader.readLong(struct);
                var counter = new Counter();
                counter.value = value;
                yield counter;
            }
            case 1 -> {
                long elapsedMillis = struct.reader.readElapsed(struct);
                var elapsed = new ElapsedTime();
                elapsed.elapsedNanos = TimeUnit.MILLISECONDS.toNanos(elapsedMillis);
                yield elapsed;
            }
            default -> {
                ElementRef first = SharedUtil.readElementRef(struct);
                ElementRef second = SharedUtil.readElementRef(struct);
                ElementRef third = SharedUtil.readElementRef(struct);
                ElementRef fourth = SharedUtil.readElementRef(struct);
                long value = struct.reader.readLong(struct);
                // Skip the trailing reserved word
                struct.skip(4);
                yield new ChunkEntry(first, second, third, fourth, value);
            }
        };
    }
}
