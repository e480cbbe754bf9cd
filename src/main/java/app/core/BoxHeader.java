/*
 * Holds a chunk header made of a type id and a size, and reads one from the next eight bytes of a
 * PeekingInput.
 */
package app.core;

import androidx.media3.common.util.ParsableByteArray;

import com.google.common.base.Preconditions;

public final class BoxHeader {

    public int type;

    public long size;

    public BoxHeader() {
    }

    public BoxHeader(int type, long size) {
        // Only this constructor checks the size; a negative size throws IllegalArgumentException.
        Preconditions.checkArgument(size >= 0);
        this.type = type;
        this.size = size;
    }

    public boolean isShort() {
        int current = this.type;
        return current == 0 || current == 1;
    }

    public BoxHeader(long size, int type) {
        this.size = size;
        this.type = type;
    }

    public BoxHeader(int type, long size, boolean flag) {
        this.type = type;
        this.size = size;
    }

    public static BoxHeader read(PeekingInput peekingInput, ParsableByteArray parsableByteArray) {
        // The buffer must hold at least eight bytes. Its position is reset to 0 so that the two
        // reads take bytes 0 to 3 and 4 to 7.
        peekingInput.peekReadFully(parsableByteArray.getData(), 0, 8);
        parsableByteArray.setPosition(0);
        // A RIFF chunk header: the id, then the size as a little-endian unsigned 32-bit value
        // (the unchecked constructor).
        return new BoxHeader(parsableByteArray.readInt(), parsableByteArray.readLittleEndianUnsignedInt(), false);
    }
}
