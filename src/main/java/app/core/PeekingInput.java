/*
 * Extends media3's DataReader with operations for reading, skipping and peeking bytes, plus
 * queries for the peek position, the current position and the length.
 */
package app.core;

public interface PeekingInput extends androidx.media3.common.DataReader {
    int read2(byte[] data, int offset, int length);

    int skip(int offset);

    boolean peekFullyOptional(int offset, boolean allowEndOfInput);

    boolean readFullyOptional(byte[] target, int offset, int length, boolean isPeek);

    long getPeekPosition();

    void resetPeek();

    boolean peekFully(byte[] target, int offset, int length, boolean isReadFullyAllowed);

    void advancePeek(int offset);

    long getLength();

    long getPosition();

    void peekReadFully(byte[] target, int offset, int length);

    void skipFully(int offset);

    void readFully(byte[] target, int offset, int length);
}
