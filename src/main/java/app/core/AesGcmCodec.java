/*
 * Encrypts and decrypts byte arrays with AES-GCM under a key taken from a lazily built holder, and
 * wraps decryption into a String or a UTF-8 reader. encrypt lets the cipher pick the IV and
 * returns a version byte, the IV length, the IV, then the ciphertext with the authentication tag
 * the cipher appends; decrypt checks that layout, reads the IV from offset 2 and authenticates
 * while decrypting. Both encrypt and decrypt are synchronized on the codec, so one instance runs
 * one cipher operation at a time.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

/**
 * AES/GCM header: [version][ivSize][IV][ciphertext][tag]
 * The first byte is the format version (0x01); the second byte is the IV length.
 * All subsequent fields follow the IV.
 */
public final class AesGcmCodec {
    public final SynchronizedLazy cipherKey = new SynchronizedLazy(new LibraryKeySupplier());

    public AesGcmCodec() {
    }

    public final synchronized DecryptedReader decryptToReader(byte[] data) {
        byte[] plain = decrypt(data);
        return new DecryptedReader(plain, new InputStreamReader(new ByteArrayInputStream(plain), Charsets.UTF_8));
    }

    public final synchronized String decryptToString(byte[] data) {
        return new String(decrypt(data), Charsets.UTF_8);
    }

    public final synchronized byte[] decrypt(byte[] data) {
        try {
            if (data.length <= 18 || data[0] != 1) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            int ivLength = data[1];
            // The IV length must be 12 to 16, and the input must be longer than the header plus
            // the 16-byte tag, e.g. a 12-byte IV needs at least 31 bytes.
            if (12 > ivLength || ivLength >= 17 || data.length <= ivLength + 18) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey key = (SecretKey) cipherKey.getValue();
            cipher.init(2, key, new GCMParameterSpec(128, data, 2, ivLength));

            int headerSize = 2 + ivLength;
            // Chunks of 32768 bytes are fed while more than that remains; GCM decryption holds
            // output back until the tag is checked, so any plaintext from update is refused. E.g.
            // 70000 bytes after the header give two updates and a final 4464.
            while ((data.length - headerSize) > 32768) {
                byte[] update = cipher.update(data, headerSize, 32768);
                if (update == null || update.length == 0) {
                    headerSize += 32768;
                } else {
                    throw new IllegalStateException("Unexpected unauthenticated plaintext");
                }
            }

            return cipher.doFinal(data, headerSize, data.length - headerSize);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final byte[] encryptText(String text) {
        byte[] plaintext = text.getBytes(Charsets.UTF_8);
        return encrypt(plaintext);
    }

    public final synchronized byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey key = (SecretKey) cipherKey.getValue();
            cipher.init(1, key);

            // Header: [version][ivSize][IV bytes...]
            byte[] header = {1, (byte) cipher.getIV().length};
            byte[] iv = cipher.getIV();

            byte[] ciphertext = cipher.doFinal(data);

            byte[] headerAndIv = ArraysKt.plus(header, iv);
            return ArraysKt.plus(headerAndIv, ciphertext);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
