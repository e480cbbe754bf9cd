/*
 * Serializable holder for a non-null byte array, passing 0 to the ByteHash constructor.
 */
package app.core;

import java.io.Serializable;

public final class BytesValue extends ByteHash implements Serializable {
    public final byte[] bytes;

    public BytesValue(byte[] bytes) {
        super(0);
        // throws if bytes is null
        bytes.getClass();
        // The array is kept without copying, so later changes by the caller show through.
        this.bytes = bytes;
    }
}
