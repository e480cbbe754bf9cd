/*
 * Parses one binary record from a ByteSink into a result object, with the record layout chosen by
 * the kind fixed at construction. getCount and open switch on that same kind, so the two stay
 * paired for any given instance. open pulls values in sequence through the sink's ByteReader b and
 * through Preconditions.R. Many of those values are read only to move past them and are never
 * assigned. Name strings are read with byteSink.r using Encodings.c. The default layout instead
 * walks a chain of entries by moving the sink's position field c to absolute offsets.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.ArrayList;

public final class ChunkReader implements Fetcher {
    /**
     * Set once in the constructor; any value other than 0 to 12 falls to the default branch in
     * both getCount and open.
     */
    public final int kind;
    @Override
    public final int getCount() {
        // A fixed number per kind, with no reading involved; unlisted kinds yield 22, matching the
        // chained-entry layout that open uses for them.
        switch (kind) {
            case 6: return 37;
            case 7: return 38;
            case 0: return 6;
            case 1: return 14;
            case 2: return 5;
            case 9: return 8;
            case 5: return 2;
            case 12: return 7;
            case 3: return 3;
            case 8: return 12;
            case 4: return 1;
            case 10: return 17;
            case 11: return 18;
            default: return 22;
        }
    }
    @Override
    public final Marker20 open(ByteSink byteSink) throws ContentException {
        switch (this.kind) {
            case 6: {
                // The first long read becomes the record's id-like first field; the calls that
                // follow without assignment exist only to keep the read position in step with the
                // layout.
                long readCount = byteSink.b.d(byteSink);
                ByteReader byteReader = byteSink.b;
                byteReader.d(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                FileTime modifiedTime = Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                byteReader.e(byteSink);
                byteReader.e(byteSink);
                long fileSize = byteReader.d(byteSink);
                long pathLength = byteReader.d(byteSink);
                byteReader.d(byteSink);
                // This byte is used as the length for the 24-byte buffer below; a value above 24
                // or below zero makes the String constructor throw IndexOutOfBoundsException, even
                // though the String itself is discarded.
                byte entryExtraLen = byteSink.n();
                byteSink.n();
                byte[] hashBytes = new byte[24];
                byteSink.p(24, hashBytes);
                new String(hashBytes, 0, entryExtraLen, Encodings.c);
                byteSink.s();
                byteReader.a(byteSink);
                // The cast applies before the division, so a stored length of 20 becomes r(10,
                // ...); an odd length drops the remainder.
                String path = byteSink.r((int) pathLength / 2, Encodings.c);
                return new TimestampedEntry(readCount, path, modifiedTime, fileSize);
            }
            case 7: {
                long streamId = byteSink.b.d(byteSink);
                ByteReader r = byteSink.b;
                r.d(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                r.e(byteSink);
                r.e(byteSink);
                r.d(byteSink);
                long nameLength = r.d(byteSink);
                r.d(byteSink);
                byteSink.u(4);
                r.a(byteSink);
                String fileName = byteSink.r((int) nameLength / 2, Encodings.c);
                return new StampedMessage(streamId, fileName);
            }
            case 0: {
                byteSink.b.a(byteSink);
                return new Placeholder();
            }
            case 1: {
                byteSink.b.a(byteSink);
                return new ChunkWa();
            }
            case 2: {
                // Kind 2 returns whatever PrimitiveParsers.b yields; kind 11 reuses that same
                // routine in the middle of its own layout.
                return PrimitiveParsers.b(byteSink);
            }
            case 9: {
                byteSink.b.d(byteSink);
                return new PlaceholderImpl();
            }
            case 5: {
                long id = byteSink.b.d(byteSink);
                ByteReader r = byteSink.b;
                r.d(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                r.e(byteSink);
                r.e(byteSink);
                r.d(byteSink);
                long size = r.d(byteSink);
                r.d(byteSink);
                String nameReadable = byteSink.r((int) size / 2, Encodings.c);
                return new TimestampedValue2(id, nameReadable);
            }
            case 12: {
                byteSink.b.d(byteSink);
                return new NoOpCallback();
            }
            case 3: {
                long streamIdentity = byteSink.b.d(byteSink);
                ByteReader r1 = byteSink.b;
                r1.d(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                r1.e(byteSink);
                r1.e(byteSink);
                r1.d(byteSink);
                long titleLength = r1.d(byteSink);
                r1.d(byteSink);
                byte shortNameLength = byteSink.n();
                byteSink.n();
                byte[] shortNameBytes = new byte[24];
                byteSink.p(24, shortNameBytes);
                // The constructed String is thrown away, so only the read of 24 bytes and the
                // bounds check on shortNameLength have any effect.
                new String(shortNameBytes, 0, shortNameLength, Encodings.c);
                String title = byteSink.r((int) titleLength / 2, Encodings.c);
                return new LabeledTimestamp(streamIdentity, title);
            }
            case 8: {
                long id = byteSink.b.d(byteSink);
                ByteReader r = byteSink.b;
                r.d(byteSink);
                long size = r.d(byteSink);
                String name = byteSink.r((int) size / 2, Encodings.c);
                return new ChunkTa(id, name);
            }
            case 10: {
                byteSink.b.d(byteSink);
                return new ChunkRz();
            }
            case 11: {
                // Unlike the other layouts, this one starts with four times rather than a leading
                // long id; all four, plus the long after them, go into the ChunkVz metadata.
                FileTime firstTime = Preconditions.R(byteSink);
                FileTime secondTime = Preconditions.R(byteSink);
                FileTime thirdTime = Preconditions.R(byteSink);
                FileTime fourthTime = Preconditions.R(byteSink);
                ByteReader r2 = byteSink.b;
                long inodeNum = r2.d(byteSink);
                byteSink.u(4);
                ChunkVz metadata = new ChunkVz(firstTime, secondTime, thirdTime, fourthTime, inodeNum);
                // The clock is parsed after the metadata and the four skipped bytes; reordering
                // these reads would shift every later field.
                ClockState clock = PrimitiveParsers.b(byteSink);
                r2.a(byteSink);
                r2.d(byteSink);
                r2.d(byteSink);
                r2.a(byteSink);
                r2.d(byteSink);
                r2.d(byteSink);
                long nameLen = r2.d(byteSink);
                // The trailing name is read only to advance past it; the result carries just the
                // metadata and the clock.
                byteSink.r((int) nameLen / 2, Encodings.c);
                ChunkSz chunk = new ChunkSz();
                chunk.a = metadata;
                chunk.b = clock;
                return chunk;
            }
            case 4: {
                long idx = byteSink.b.d(byteSink);
                ByteReader r3 = byteSink.b;
                r3.d(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                Preconditions.R(byteSink);
                r3.e(byteSink);
                r3.e(byteSink);
                long attrs = r3.d(byteSink);
                long berLen = r3.d(byteSink);
                Charset enc = Encodings.c;
                String desc = byteSink.r((int) berLen / 2, enc);
                return new ChunkZz(idx, desc);
            }
            default: {
                // The loop always runs at least once and stops when an entry's first long is zero;
                // the value returned does not depend on how many entries were walked.
                ArrayList entries = new ArrayList<>();
                long entryOffset = 0L;
                long nextEntry = 0L;
                // Walk the chained entries until the next-entry offset is zero
                do {
                    entryOffset += nextEntry;
                    // Offsets accumulate: next values of 40, 32, 0 place entries at 0, 40 and 72,
                    // and the cast to int truncates any offset above the int range.
                    byteSink.c = (int) entryOffset;
                    ByteReader r = byteSink.b;
                    nextEntry = r.d(byteSink);
                    long nameLength = r.d(byteSink);
                    r.a(byteSink);
                    r.a(byteSink);
                    byteSink.r((int) nameLength / 2, Encodings.c);
                    entries.add(new PlatformServices(5));
                } while (nextEntry != 0L);
                return new EmptyListener();
            }
        }
    }
    public ChunkReader(int i) {
        this.kind = i;
    }
}
