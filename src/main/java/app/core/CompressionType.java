/*
 * Four compression kinds, each carrying the numeric code 0 to 3 that getValue returns.
 */
package app.core;

public enum CompressionType implements ValueSource {

    NONE(0L),
    LZNT1(1L),
    LZ77(2L),
    LZ77_HUFFMAN(3L);

    public final long value;

    CompressionType(long j2) {
        this.value = j2;
    }

    @Override
    public final long getValue() {
        return value;
    }
}
