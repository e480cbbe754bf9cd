/*
 * Holds two byte arrays by reference; the constructor does not copy them.
 */
package app.core;

public final class BytePair {
    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public BytePair(byte[] bArr, byte[] bArr2) {
        this.firstBytes = bArr;
        this.secondBytes = bArr2;
    }
}
