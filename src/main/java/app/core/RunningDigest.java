/*
 * Declares an incremental digest: feed bytes, then digest, reset or query length.
 */
package app.core;

public interface RunningDigest {
    byte[] digest();

    int getDigestLength();

    void reset();

    void update(byte b);

    void update(byte[] bArr);

    void update(byte[] bArr, int i, int i2);
}
