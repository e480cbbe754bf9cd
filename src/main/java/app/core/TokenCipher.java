/*
 * Encrypts strings to byte tokens and decrypts them with AES-GCM using a key from keyHolder,
 * handing tokens that start with byte 1 to a separate fallback codec. A token from encrypt is the
 * two-byte header, a random 12-byte IV, then the ciphertext with its 16-byte tag. The header also
 * feeds GCM as associated data, so tokens with a different header fail.
 */
package app.core;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class TokenCipher {
    public static final Object bufferPool;
    public static final LinkedHashMap cache;
    public static final byte[] header;
    public static final SecureRandom random;
    public final Context context;

    public final AesGcmCodec fallback;
    public final SynchronizedLazy keyHolder;

    static {
        Object backupDirectoryFactory = new Object();
        bufferPool = backupDirectoryFactory;
        header = new byte[]{0x02, 0x0C};
        // One SecureRandom is shared by all instances for IVs.
        random = new SecureRandom();
        cache = new LinkedHashMap();
    }

    public TokenCipher(Context context, AesGcmCodec aesGcmCodec) {
        this.context = context;
        this.fallback = aesGcmCodec;
        this.keyHolder = new SynchronizedLazy(new TaskRunner7(6, this));
    }

    public final String decrypt(byte[] bArr) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Byte valueOf = bArr.length == 0 ? null : Byte.valueOf(bArr[0]);
        boolean z = true;
        // A first byte of 1 routes to the fallback before any length or header check; an empty
        // array skips this and fails the check below.
        if (valueOf != null && valueOf.byteValue() == 1) {
            return this.fallback.decryptToString(bArr);
        }
        // 30 bytes is the minimum: 2 header, 12 IV and a 16-byte tag for an empty plaintext.
        if (bArr.length < 30
                || bArr[0] != header[0]
                || bArr[1] != header[1]) {
            z = false;
        }
        if (!z) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Layout: 2-byte header, 12-byte IV, then ciphertext with tag.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 2 is Cipher.DECRYPT_MODE; the IV is read in place from bytes 2 to 13.
        cipher.init(
                2,
                (SecretKey) this.keyHolder.getValue(),
                new GCMParameterSpec(128, bArr, 2, 12));
        // The header must be added as associated data before doFinal, matching encrypt, or tag
        // checking fails.
        cipher.updateAAD(header);
        // Decrypts from offset 14 to the end; a wrong key or altered byte throws
        // AEADBadTagException, a BadPaddingException.
        byte[] doFinal = cipher.doFinal(bArr, 14, bArr.length - 14);
        Intrinsics.checkNotNullExpressionValue(doFinal, "doFinal(...)");
        return new String(doFinal, java.nio.charset.StandardCharsets.UTF_8);
    }

    public final byte[] encrypt(String str) {
        Cipher cipher;
        byte[] doFinal;
        try {
            // A fresh random IV on every call, since GCM must never reuse an IV under the same
            // key.
            byte[] bArr = new byte[12];
            random.nextBytes(bArr);
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(
                    1,
                    (SecretKey) this.keyHolder.getValue(),
                    new GCMParameterSpec(128, bArr));
            cipher.updateAAD(header);
            byte[] prefix = ArraysKt.plus(header, bArr);
            byte[] bytes = str.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            doFinal = cipher.doFinal(bytes);
            Intrinsics.checkNotNullExpressionValue(doFinal, "doFinal(...)");
            // A 5-byte UTF-8 string yields 2 + 12 + 5 + 16 = 35 bytes.
            return ArraysKt.plus(prefix, doFinal);
        } catch (Throwable error) {
            // Cipher exceptions pass through unchanged, so callers may get checked exceptions this
            // method does not declare.
            throw rethrow(error);
        }
    }

    /**
     * Casting to the type variable lets a checked Throwable escape undeclared; the return type
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
