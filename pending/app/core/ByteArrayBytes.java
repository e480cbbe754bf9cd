/*
 * Byte sequence backed directly by one array, held as given without copying. Slicing returns views
 * over the same array, copying and writing read from its start, and equality compares raw bytes
 * against another array-backed sequence or a slice. Any other kind of sequence is asked to decide
 * equality itself through its own equalsBytes.
 */
package app.core;

import java.util.Arrays;

public final class ByteArrayBytes extends ByteSequence {
    /**
     * Later changes to this array show through every slice taken from it.
     */
    public final byte[] data;

    public ByteArrayBytes(byte[] bytes) {
        this.data = bytes;
    }

    @Override
    public final byte byteAt(int index) {
        return this.data[index];
    }

    @Override
    public final int partialHash(int seed, int length) {
        // Hashes the first length bytes, starting at index 0, from the given seed.
        return ByteHasher.hash(seed, 0, length, this.data);
    }

    @Override
    public final int size() {
        return this.data.length;
    }

    // Slices share the array, starting at beginIndex.
    @Override
    public final ByteSequence substring(int beginIndex, int endIndex) {
        byte[] bytes = this.data;
        // checkRange yields the length of the range; a zero length returns the shared EMPTY
        // instead of a new slice.
        int length = ByteSequence.checkRange(beginIndex, endIndex, bytes.length);
        return length == 0 ? ByteSequence.EMPTY : new ByteSlice(bytes, beginIndex, length);
    }

    @Override
    public final void copyTo(int length, byte[] target) {
        // Copies the first length bytes into target from index 0, so target must hold at least
        // length bytes or arraycopy throws.
        System.arraycopy(this.data, 0, target, 0, length);
    }

    @Override
    public final void writeTo(EncodingBuffer out) throws EncodingException {
        byte[] bytes = this.data;
        out.writeBytes(bytes, 0, bytes.length);
    }

    @Override
    public final boolean equalsBytes(ByteSequence other) {
        boolean z = other instanceof ByteArrayBytes;
        byte[] bytes = this.data;
        if (z) {
            // Two array-backed sequences are equal when Arrays.equals finds the same length and
            // the same contents.
            return Arrays.equals(bytes, ((ByteArrayBytes) other).data);
        }
        if (other instanceof ByteSlice) {
            ByteSlice slice = (ByteSlice) other;
            int otherLength = slice.length;
            int thisLength = bytes.length;
            if (thisLength <= otherLength) {
                if (thisLength > otherLength) {
                    throw new IllegalArgumentException(ChannelKeys.formatRange(thisLength, otherLength, "Ran off end of other: 0, ", ", "));
                } else if (z) {
                    return ByteSequence.rangeEquals(0, 0, thisLength, bytes, ((ByteArrayBytes) other).data);
                } else {
                    if (other instanceof ByteSlice) {
                        byte[] other2 = slice.bytes;
                        // A slice at least as long as this array is compared over this array's
                        // length, reading the slice from its own offset.
                        return ByteSequence.rangeEquals(0, slice.offset, thisLength, bytes, other2);
                    }
                    ByteSequence otherSub = other.substring(0, thisLength);
                    ByteSequence thisSub = substring(0, thisLength);
                    return otherSub.equals(thisSub);
                }
            } else {
                throw new IllegalArgumentException("Length too large: " + thisLength + thisLength);
            }
        } else {
            // Any other sequence type decides equality itself, with this sequence as the argument.
            return other.equalsBytes(this);
        }
    }
}
