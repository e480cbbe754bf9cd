/*
 * Gives BytesValue byte arrays value semantics through casts of this. equals compares every byte.
 * hashCode packs up to the first four bytes little-endian into an int. toString writes two
 * lowercase hex digits per byte.
 */
package app.core;

import com.google.common.base.Preconditions;

public abstract class ByteHash {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public ByteHash() {
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteHash)) {
            return false;
        }
        ByteHash byteHash = (ByteHash) obj;
        BytesValue bytesValue = (BytesValue) this;
        byte[] bArr = bytesValue.bytes;
        int length = bArr.length;
        byte[] bArr2 = ((BytesValue) byteHash).bytes;
        if (length != bArr2.length) {
            return false;
        }
        // Comparisons are ANDed instead of returning early, so the loop always walks the full
        // length.
        boolean z = true;
        for (int i = 0; i < bArr.length; i++) {
            z &= bArr[i] == bArr2[i];
        }
        return z;
    }

    public final int hashCode() {
        byte[] bArr = ((BytesValue) this).bytes;
        // With four or more bytes only the first four count; bytes 01 02 03 04 05 give 0x04030201.
        if (bArr.length * 8 >= 32) {
            Preconditions.checkArgument(bArr.length >= 4, "HashCode#asInt() requires >= 4 bytes (it only has %s bytes).", bArr.length);
            int i = bArr[0] & 255;
            for (int i2 = 1; i2 < 4; i2++) {
                i |= (bArr[i2] & 255) << (i2 * 8);
            }
            return i;
        }
        // Shorter arrays pack every byte, and an empty array throws ArrayIndexOutOfBoundsException
        // at index 0.
        int i3 = bArr[0] & 255;
        for (int i4 = 1; i4 < bArr.length; i4++) {
            i3 |= (bArr[i4] & 255) << (i4 * 8);
        }
        return i3;
    }

    public final String toString() {
        byte[] bArr = ((BytesValue) this).bytes;
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            char[] cArr = HEX_DIGITS;
            // High nibble first; masking after the shift drops sign extension, so byte -1 prints
            // as "ff".
            sb.append(cArr[(b >> 4) & 15]);
            sb.append(cArr[b & 15]);
        }
        return sb.toString();
    }

    public ByteHash(int i) {
    }
}
