package app.core;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * Reader over text that AesGcmCodec decrypted; closing it also wipes the decrypted bytes.
 */
public final class DecryptedReader extends Reader {
    public final byte[] plain;
    public final Reader reader;

    public DecryptedReader(byte[] plain, Reader reader) {
        this.plain = plain;
        this.reader = reader;
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        return reader.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        try {
            reader.close();
        } finally {
            Arrays.fill(plain, (byte) 0);
        }
    }
}
