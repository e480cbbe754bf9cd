/*
 * Wraps a Reader2 with a growable buffer so callers can look at bytes ahead (peek) before
 * consuming them (read or skip). Peeked bytes sit in buffer from index 0 up to bufferLimit, and
 * bufferPosition is the look-ahead cursor. Consuming calls take bytes from the front of that
 * buffer first, then go to the source, and add the consumed count to position. resetPeek rewinds
 * the cursor to 0 so the same bytes can be peeked again. All source reads pass through
 * readFromSource, which checks for thread interruption and turns an early end of input into -1 or
 * EOFException.
 */
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferedExtractorInput implements PeekingInput {
    /**
     * Throwaway target for bytes that are skipped rather than kept; each source read made while
     * skipping asks for at most its 4096 bytes.
     */
    public final byte[] scratch;
    /**
     * Holds bytes read ahead of position: indices 0 to bufferLimit are valid, and bufferPosition,
     * never above bufferLimit, is how far peeking has advanced.
     */
    public byte[] buffer;
    public int bufferPosition;
    public int bufferLimit;
    public final Reader2 source;
    public final long streamLength;
    /**
     * Stream offset of buffer index 0, which is the next byte to be consumed; peeked bytes are not
     * counted until they are discarded.
     */
    public long position;

    static {
        ModuleInfo.registerModule("media3.extractor");
    }

    public BufferedExtractorInput(Reader2 dataSource, long initialPosition, long length) {
        this.source = dataSource;
        this.position = initialPosition;
        this.streamLength = length;
        this.buffer = new byte[65536];
        this.scratch = new byte[4096];
    }

    @Override
    public final long getPeekPosition() {
        return this.position + this.bufferPosition;
    }

    @Override
    public final void advancePeek(int length) {
        // The result is ignored, but with allowEndOfInput false an end of input before length
        // bytes throws EOFException instead of returning false.
        ensureAvailable(length, false);
    }

    @Override
    public final boolean peekFullyOptional(int length, boolean allowEndOfInput) {
        // Consumes and discards length bytes without copying them out: buffered bytes go first,
        // and scratch takes the rest.
        int skipped = Math.min(this.bufferLimit, length);
        discardBuffer(skipped);
        int totalRead = skipped;
        while (totalRead < length && totalRead != -1) {
            // Caps each source read at scratch.length bytes. For length 10000 with 3000 buffered,
            // the first pass asks for min(10000, 7096) - 3000 = 4096 bytes, written at scratch
            // index 0 because the offset -totalRead cancels the totalRead that readFromSource
            // adds.
            int toRead = Math.min(length, this.scratch.length + totalRead);
            totalRead = readFromSource(this.scratch, -totalRead, toRead, totalRead, allowEndOfInput);
        }
        // -1 only comes back when nothing at all was consumed, so position stays unchanged at end
        // of input.
        if (totalRead != -1) {
            this.position += totalRead;
        }
        return totalRead != -1;
    }

    @Override
    public final void resetPeek() {
        this.bufferPosition = 0;
    }

    /**
     * Makes length bytes available after bufferPosition, reading into the buffer as needed, then
     * moves bufferPosition past them. It returns false only when no bytes were available past the
     * cursor, the source is at its end and allowEndOfInput is true.
     */
    public final boolean ensureAvailable(int length, boolean allowEndOfInput) {
        // Grows the buffer first so that bufferPosition + length fits before any read into it.
        ensureCapacity(length);
        int available = this.bufferLimit - this.bufferPosition;
        while (available < length) {
            // Appends at bufferPosition + available and returns the new available count; a short
            // read just loops again.
            available = readFromSource(this.buffer, this.bufferPosition, length, available, allowEndOfInput);
            if (available == -1) {
                return false;
            }
            this.bufferLimit = this.bufferPosition + available;
        }
        this.bufferPosition += length;
        return true;
    }

    @Override
    public final void skipFully(int length) {
        peekFullyOptional(length, false);
    }

    @Override
    public final int skip(int length) {
        // If anything is buffered, only buffered bytes are skipped; only an empty buffer leads to
        // one source read of up to 4096 bytes. One call can therefore skip fewer than length, and
        // -1 means end of input.
        int skipped = Math.min(this.bufferLimit, length);
        discardBuffer(skipped);
        if (skipped == 0) {
            skipped = readFromSource(this.scratch, 0, Math.min(length, this.scratch.length), 0, true);
        }
        if (skipped != -1) {
            this.position += skipped;
        }
        return skipped;
    }

    @Override
    public final int read(byte[] target, int offset, int length) {
        // Never mixes sources in one call: if anything is buffered, only those bytes are returned;
        // otherwise one direct source read fills target.
        int excess = 0;
        if (this.bufferLimit != 0) {
            excess = Math.min(this.bufferLimit, length);
            System.arraycopy(this.buffer, 0, target, offset, excess);
            discardBuffer(excess);
        }
        if (excess == 0) {
            excess = readFromSource(target, offset, length, 0, true);
        }
        if (excess != -1) {
            this.position += excess;
        }
        return excess;
    }

    @Override
    public final int peek(byte[] target, int offset, int length) {
        // Copies at most length peeked bytes into target. If nothing is buffered past the cursor,
        // it makes one source read into the buffer, so the result can be shorter than length, and
        // -1 signals end of input.
        ensureCapacity(length);
        int remaining = this.bufferLimit - this.bufferPosition;
        int bytesRead;
        if (remaining == 0) {
            int n = readFromSource(this.buffer, this.bufferPosition, length, 0, true);
            if (n == -1) {
                return -1;
            }
            bytesRead = n;
            // bufferLimit equalled bufferPosition here, so adding n places the limit just after
            // the new bytes.
            this.bufferLimit += bytesRead;
        } else {
            bytesRead = Math.min(length, remaining);
        }
        System.arraycopy(this.buffer, this.bufferPosition, target, offset, bytesRead);
        this.bufferPosition += bytesRead;
        return bytesRead;
    }

    @Override
    public final void peekReadFully(byte[] target, int offset, int length) {
        readFullyOptional(target, offset, length, false);
    }

    @Override
    public final boolean readFullyOptional(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (!ensureAvailable(length, allowEndOfInput)) {
            return false;
        }
        // ensureAvailable has already moved the cursor, so the requested bytes start length bytes
        // before it; they stay buffered and position is unchanged.
        System.arraycopy(this.buffer, this.bufferPosition - length, target, offset, length);
        return true;
    }

    @Override
    public final void readFully(byte[] target, int offset, int length) {
        peekFully(target, offset, length, false);
    }

    @Override
    public final boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int totalRead;
        // Consumes exactly length bytes into target: buffered bytes are copied and discarded
        // first, then the source fills the rest in place. An end of input after some bytes throws
        // EOFException.
        if (this.bufferLimit == 0) {
            totalRead = 0;
        } else {
            totalRead = Math.min(this.bufferLimit, length);
            System.arraycopy(this.buffer, 0, target, offset, totalRead);
            discardBuffer(totalRead);
        }
        while (totalRead < length && totalRead != -1) {
            totalRead = readFromSource(target, offset, length, totalRead, allowEndOfInput);
        }
        if (totalRead != -1) {
            this.position += totalRead;
        }
        return totalRead != -1;
    }

    public final void ensureCapacity(int required) {
        int totalRequired = this.bufferPosition + required;
        if (totalRequired > this.buffer.length) {
            // Grows only when bufferPosition + required exceeds the current length. It passes the
            // doubled length, with bounds totalRequired + 65536 and totalRequired + 524288, to
            // MediaUtil.constrain, and Arrays.copyOf keeps the existing bytes.
            int newLength = MediaUtil.constrain(this.buffer.length * 2, 65536 + totalRequired, totalRequired + 524288);
            this.buffer = Arrays.copyOf(this.buffer, newLength);
        }
    }

    public final int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput) {
        try {
            // Thread.interrupted also clears the interrupt flag, so the interruption is reported
            // once, as InterruptedIOException.
            if (Thread.interrupted()) {
                throw new InterruptedIOException();
            }
            int read = this.source.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
            if (read == -1) {
                // End of input is reported as -1 only when no bytes of this request were read yet
                // and the caller allows it; a partly filled request throws EOFException.
                if (bytesAlreadyRead == 0 && allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }
            return bytesAlreadyRead + read;
        } catch (Throwable t) {
            // Interruption, EOF and source failures all leave through here as the original
            // exception object, so callers also receive checked IOExceptions.
            throw rethrow(t);
        }
    }

    public final void discardBuffer(int offset) {
        // Drops the first offset bytes and moves the rest to index 0, which resets the peek cursor
        // and loses any peek progress.
        int remainingData = this.bufferLimit - offset;
        this.bufferLimit = remainingData;
        this.bufferPosition = 0;
        byte[] newBuffer = this.buffer;
        // Shrinks the buffer when it is more than 524288 bytes longer than the kept data: a
        // 1048576-byte buffer keeping 100 bytes is replaced by one of 65636 bytes. Otherwise the
        // kept bytes are moved to the front in place.
        if (remainingData < this.buffer.length - 524288) {
            newBuffer = new byte[remainingData + 65536];
        }
        System.arraycopy(this.buffer, offset, newBuffer, 0, remainingData);
        this.buffer = newBuffer;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    @Override
    public final long getLength() {
        return this.streamLength;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
