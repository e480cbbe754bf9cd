/*
 * Decrypts an AES/CBC encrypted upstream source on the fly, presenting the plaintext as a
 * DataSource. The cipher is set up in open, which builds a cipher stream over the upstream data
 * and opens it. Later reads pull from that stream, so upstream bytes are deciphered as they
 * arrive. URI, response headers and transfer listeners pass straight through to the upstream
 * source, and close releases it.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts an AES/CBC encrypted upstream source while it is read. */
public final class AesDecryptingDataSource implements DataSource {
    /**
     * Supplies the ciphertext and answers URI, header and listener calls directly.
     */
    public final DataSource upstream;
    /**
     * Used as given on every open; a length AES does not accept makes init fail, and open then
     * throws a RuntimeException.
     */
    public final byte[] key;
    public final byte[] iv;
    /**
     * Null until open and set back to null by close; read fails with a NullPointerException while
     * it is null.
     */
    public CipherInputStream cipherStream;

    public AesDecryptingDataSource(DataSource upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override public final void addTransferListener(Loader2 listener) {
        Objects.requireNonNull(listener);
        this.upstream.addTransferListener(listener);
    }

    @Override public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final long open(MediaRequestSpec dataSpec) throws IOException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // Checked setup failures are wrapped so open only declares IOException.
            throw new RuntimeException(e);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);
        try {
            // Mode 2 is Cipher.DECRYPT_MODE; a fresh cipher per open restarts the CBC chain from
            // the IV each time.
            cipher.init(2, secretKeySpec, ivParameterSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e2) {
            throw new RuntimeException(e2);
        }
        // The cipher stream wraps the lazy stream before that stream is opened, so no upstream
        // bytes are consumed outside the cipher.
        LazyInputStream cipherInputStream = new LazyInputStream(this.upstream, dataSpec);
        this.cipherStream = new CipherInputStream(cipherInputStream, cipher);
        cipherInputStream.open();
        // The length is reported as -1 instead of a byte count.
        return -1;
    }
    @Override
    public final void close() throws IOException {
        // Only an open source is closed; clearing the field first turns a second close into a
        // no-op.
        CipherInputStream cipherInputStream = this.cipherStream;
        if (cipherInputStream != null) {
            this.cipherStream = null;
            this.upstream.close();
        }
    }

    @Override public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) {
        try {
            CipherInputStream stream = this.cipherStream;
            Objects.requireNonNull(stream);
            int bytesRead = stream.read(buffer, offset, readLength);
            // Any negative count from the stream is reported as -1, meaning end of input.
            return bytesRead < 0 ? -1 : bytesRead;
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from the stream are rethrown as they are, not
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked exception escapes
     * undeclared; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
