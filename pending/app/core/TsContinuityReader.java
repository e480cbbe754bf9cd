/*
 * Reads through the base input and rewrites transport stream continuity counters in place. The
 * per-PID counters and the byte position within the current packet live in a ByteMatrix held by
 * the shared tsState. That state carries over between read calls, so a packet split across reads
 * is still tracked. getLength reports -1, meaning the length is unknown.
 */
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;
import kotlin.jvm.internal.Intrinsics;

public final class TsContinuityReader extends PlayerBase {
    public final AppContextHolder2 tsState;

    public TsContinuityReader(final BufferedExtractorInput bufferedExtractorInput, final AppContextHolder2 tsState) {
        super(8, bufferedExtractorInput);
        this.tsState = tsState;
    }

    @Override
    public final long getLength() {
        return -1L;
    }

    // Rewrites the continuity counter in the header of each 188-byte transport stream packet.
    @Override
    public final int read(final byte[] array, final int offset, final int length) throws EOFException, InterruptedIOException, WrappedException, ExceptionWrapper, StatusException, StreamException, NetworkException, AccessException {
        Intrinsics.checkNotNullParameter(array, "buffer");
        final int read = super.read(array, offset, length);
        if (read > 0) {
            final ByteMatrix byteMatrix = (ByteMatrix) this.tsState.state;
            final int[] counters = (int[]) byteMatrix.counters;
            final int end = offset + read;
            int i = offset;
            while (i < end) {
                // Header bytes 0 to 3 are parsed one at a time, and the rest of each packet is
                // skipped in bulk.
                if (byteMatrix.packetOffset < 4) {
                    final int value = array[i] & 0xFF;
                    switch (byteMatrix.packetOffset) {
                        case 3: {
                            // Bit 0x10 is the payload-present bit of the adaptation field control,
                            // so a packet's counter advances only when it carries payload. The 0xF
                            // mask wraps 15 to 0.
                            if ((value & 0x10) != 0x0) {
                                final int pid = byteMatrix.pid;
                                counters[pid] = counters[pid] + 1 & 0xF;
                            }
                            // Keeps the upper nibble of byte 3 and replaces the lower nibble with
                            // the PID's counter.
                            array[i] = (byte) ((value & 0xF0) | counters[byteMatrix.pid]);
                            break;
                        }
                        case 2: {
                            byteMatrix.pid |= value;
                            break;
                        }
                        case 1: {
                            // The PID is 13 bits: the low 5 bits of byte 1 are shifted left by 8
                            // and then OR'd with byte 2. For example, 0x41 then 0x00 gives 0x100.
                            // The counters array must cover indices up to 0x1FFF.
                            byteMatrix.pid = (value & 0x1F) << 8;
                            break;
                        }
                        case 0: {
                            // Waits for the sync byte before counting header bytes.
                            if (value != 71) {
                                ++i;
                                continue;
                            }
                            break;
                        }
                    }
                    ++byteMatrix.packetOffset;
                    ++i;
                }
                else {
                    // For example, at packetOffset 4 with 300 bytes left, the skip is 184 and the
                    // offset wraps to 0. With only 50 bytes left, the offset becomes 54 and the
                    // skip resumes on the next read.
                    final int skip = Math.min(188 - byteMatrix.packetOffset, end - i);
                    i += skip;
                    byteMatrix.packetOffset = (byteMatrix.packetOffset + skip) % 188;
                }
            }
        }
        return read;
    }
}
