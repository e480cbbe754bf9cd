/*
 * Encrypts written bytes with the cipher's update and passes whatever the cipher emits to the
 * wrapped stream. Each write first checks for thread interruption and a 64 MiB cap on total input,
 * then processes the data in slices of at most 64 KiB.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import kotlin.jvm.internal.Intrinsics;

public final class CipherOutputStream extends OutputStream {
    public long bytesWritten;
    public final Cipher cipher;
    public final OutputStream output;

    public CipherOutputStream(Cipher cipher, OutputStream outputStream) {
        super();
        this.cipher = cipher;
        this.output = outputStream;
    }

    @Override
    public final void write(int value) throws IOException {
        write(new byte[]{(byte) value}, 0, 1);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        if (Thread.currentThread().isInterrupted()) {
            throw new IllegalStateException("backup_cancelled");
        }
        // The cap is checked before any byte is processed, so a refused write sends nothing; with
        // 67,000,000 bytes counted, a 200,000-byte write is refused.
        if (this.bytesWritten + length > 67108864L) {
            throw new IllegalArgumentException("backup_too_large");
        }
        int end = offset + length;
        while (offset < end) {
            int chunk = Math.min(65536, end - offset);
            byte[] update = this.cipher.update(bytes, offset, chunk);
            // update may return null while the cipher holds input back.
            if (update != null) {
                this.output.write(update);
            }
            offset += chunk;
        }
        this.bytesWritten += (long) length;
    }
}
