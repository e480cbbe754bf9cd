/*
 * Declares a byte-oriented digest contract with update, finalization, reset, length and name
 * queries.
 */
package app.core;

public interface Digest2 {
    int doFinal(int offset, byte[] output);

    String getAlgorithmName();

    int getDigestLength();

    void reset();

    void update(byte[] input, int offset, int length);

    void updateByte(byte input);
}
