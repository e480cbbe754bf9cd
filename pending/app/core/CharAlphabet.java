/*
 * Describes a character alphabet for turning bytes into text. The constructor takes the bit width
 * per character from Clock.log2 of the alphabet length and derives how many bytes and characters
 * make up one chunk. The two-argument constructor also builds an ASCII reverse lookup table and
 * turns padding off. Equality and hashing depend only on the characters and the padding flag.
 */
package app.core;

import java.util.Arrays;
import com.google.common.base.Strings;

public final class CharAlphabet {
    public final String name;
    public final char[] alphabet;
    public final int chunkSize;
    public final int bytesPerChunk;
    public final int charsPerChunk;
    public final int maxIndex;
    public final byte[] decodeTable;
    public final boolean usePadding;

    /**
     * name and alphabet are null-checked by getClass(). An ArithmeticException from Clock.log2 is
     * reported as an illegal alphabet length.
     */
    public CharAlphabet(String name, char[] alphabet, byte[] decodeTable, boolean usePadding) {
        name.getClass();
        this.name = name;
        alphabet.getClass();
        this.alphabet = alphabet;
        try {
            this.chunkSize = Clock.log2(alphabet.length);
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException("Illegal alphabet length " + alphabet.length, e);
        }
        // For chunkSize 6: trailing zeros 1, bytesPerChunk = 1 << 2 = 4, charsPerChunk = 6 >> 1 =
        // 3. For chunkSize 5: 8 and 5.
        int bitsPerChar = Integer.numberOfTrailingZeros(this.chunkSize);
        this.bytesPerChunk = 1 << (3 - bitsPerChar);
        this.charsPerChunk = this.chunkSize >> bitsPerChar;
        // The highest valid index into alphabet, such as 63 for 64 characters.
        this.maxIndex = alphabet.length - 1;
        // The given table is stored as is, with no check against alphabet.
        this.decodeTable = decodeTable;
        boolean[] decodedBitBufferToMask = new boolean[this.bytesPerChunk];
        for (int i = 0; i < this.charsPerChunk; i++) {
            decodedBitBufferToMask[Clock.divide(i * 8, this.chunkSize)] = true;
        }
        this.usePadding = usePadding;
    }

    public CharAlphabet(String name, char[] alphabet) {
        // buildDecodeTable runs before the delegated constructor, so duplicate or non-ASCII errors
        // are raised before any alphabet length error.
        this(name, alphabet, buildDecodeTable(alphabet), false);
    }

    /**
     * The table has 128 entries, one per ASCII code, and -1 marks characters outside the alphabet.
     * Duplicates and non-ASCII characters are rejected.
     */
    private static byte[] buildDecodeTable(char[] alphabet) {
        byte[] table = new byte[128];
        Arrays.fill(table, (byte) -1);
        for (int i = 0; i < alphabet.length; i++) {
            char c = alphabet[i];
            // Limiting c to 0–127 keeps it a valid index into the 128-entry table.
            if (c < '\u0080') {
                if (table[c] == -1) {
                    // Duplicates are rejected, so there are at most 128 entries and every index up
                    // to 127 fits in a signed byte.
                    table[c] = (byte) i;
                } else {
                    throw new IllegalArgumentException(Strings.lenientFormat("Duplicate character: %s", Character.valueOf(c)));
                }
            } else {
                throw new IllegalArgumentException(Strings.lenientFormat("Non-ASCII character: %s", Character.valueOf(c)));
            }
        }
        return table;
    }

    /**
     * Equality and hash use only alphabet and usePadding; name and decodeTable are ignored.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CharAlphabet) {
            CharAlphabet charAlphabet = (CharAlphabet) obj;
            if (this.usePadding == charAlphabet.usePadding && Arrays.equals(this.alphabet, charAlphabet.alphabet)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Hashing the same
        // two fields that equals compares keeps the two consistent.
        return Arrays.hashCode(this.alphabet) + (this.usePadding ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
