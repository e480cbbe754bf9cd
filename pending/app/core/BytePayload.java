/*
 * Keeps the full array for getBytes and gives the superclass a 25-byte copy, zero-padded when
 * shorter.
 */
package app.core;

import java.util.Arrays;

public final class BytePayload extends BaseParcelPayload {
    public final byte[] payload;

    public BytePayload(byte[] bArr) {
        super(Arrays.copyOfRange(bArr, 0, 25));
        this.payload = bArr;
    }

    @Override
    public final byte[] getBytes() {
        return this.payload;
    }
}
