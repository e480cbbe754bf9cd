/*
 * Seals a streamed payload with AES-256-GCM under a key derived from a password with PBKDF2, and
 * opens such a container held in memory. encrypt draws a random salt and nonce, writes a 40-byte
 * header, streams the payload through the cipher and appends the final cipher output. decrypt
 * reads the header back, derives the key again with the stored iteration count, and authenticates
 * header and ciphertext in one call. Both sides must feed the same 40 header bytes as associated
 * data.
 */
package app.core;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public abstract class PasswordCipher {

    static {
        // These eight ASCII bytes fill the first 8 of the 40-byte header, and the header sizes
        // below depend on this length.
        byte[] bytes = "ORBITB01".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        MAGIC = bytes;
    }

    public static SecretKeySpec deriveKey(char[] pass, byte[] salt, int iterations)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec pbeKeySpec = new PBEKeySpec(pass, salt, iterations, 256);
        try {
            byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").
                    generateSecret(pbeKeySpec).getEncoded();
            return new SecretKeySpec(encoded, "AES");
        } finally {
            // Clears the spec's own copy of the password even when key generation fails; the
            // caller's char array is left as it is.
            pbeKeySpec.clearPassword();
        }
    }

    public static final byte[] MAGIC;

    public static void encrypt(OutputStream out, char[] password, Converter payloadWriter)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(out, "output");
        Intrinsics.checkNotNullParameter(password, "password");
        int n = password.length;
        // Accepts only passwords of 8 to 128 characters.
        if (8 > n || n >= 129) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            SecureRandom random = new SecureRandom();
            byte[] salt = new byte[16];
            random.nextBytes(salt);
            byte[] iv = new byte[12];
            random.nextBytes(iv);
            // Laid out as 8 magic + 4 iteration count + 16 salt + 12 nonce = 40 bytes, which fills
            // the buffer exactly.
            byte[] header = ByteBuffer.allocate(40).put(MAGIC).putInt(210000).put(salt).put(iv).array();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, deriveKey(password, salt, 210000),
                    new GCMParameterSpec(128, iv));
            // The header goes in as associated data before any payload, so a later change to the
            // iteration count, salt or nonce makes authentication fail.
            cipher.updateAAD(header);
            out.write(header);
            CipherOutputStream cos = new CipherOutputStream(cipher, out);
            BufferedOutputStream buf = new BufferedOutputStream(cos, 65536);
            payloadWriter.convert(buf);
            buf.flush();
            // The flush first pushes all buffered payload into the cipher. doFinal then returns
            // the rest of the output, including the 128-bit tag, which ends the container.
            byte[] tag = cipher.doFinal();
            out.write(tag);
            out.flush();
        }
    }

    public static byte[] decrypt(byte[] bytes, char[] password)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        Intrinsics.checkNotNullParameter(password, "password");
        {
            int n = bytes.length;
            // The minimum of 56 is the 40-byte header plus the 16-byte tag with an empty payload.
            // The upper bound allows at most 67108864 bytes of ciphertext beyond those 56.
            if (56 > n || n >= 67108921) {
                throw new IllegalArgumentException("Failed requirement.");
            } else {
                ByteBuffer buf = ByteBuffer.wrap(bytes);
                byte[] magic = new byte[8];
                buf.get(magic);
                if (!Arrays.equals(magic, MAGIC)) {
                    throw new IllegalArgumentException("Failed requirement.");
                } else {
                    int iterations = buf.getInt();
                    // The count comes from the input, so it is limited to 100000 to 500000 before
                    // the costly key derivation runs.
                    if (100000 <= iterations && iterations < 500001) {
                        byte[] salt = new byte[16];
                        buf.get(salt);
                        byte[] iv = new byte[12];
                        buf.get(iv);
                        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                        cipher.init(Cipher.DECRYPT_MODE, deriveKey(password, salt, iterations),
                                new GCMParameterSpec(128, iv));
                        cipher.updateAAD(ArraysKt.copyOfRange(bytes, 0, 40));
                        // doFinal checks the tag over the header and ciphertext; a wrong password
                        // or any altered byte throws AEADBadTagException instead of returning
                        // data.
                        byte[] plain = cipher.doFinal(bytes, 40, bytes.length - 40);
                        Intrinsics.checkNotNullExpressionValue(plain, "doFinal(...)");
                        return plain;
                    } else {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                }
            }
        }
    }
}
