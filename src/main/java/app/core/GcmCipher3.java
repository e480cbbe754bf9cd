/*
 * Wraps a javax.crypto Cipher that the caller assigns to the public cipher field. init must run
 * before addAad, encrypt or decrypt, and GCM only accepts additional authenticated data before any
 * update. Checked JCE failures are rethrown as CryptoException.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GcmCipher3 implements GcmCipher2 {
    public Cipher cipher;

    @Override
    public final byte[] decrypt(int length, byte[] data) throws CryptoException {
        try {
            // doFinal checks the GCM tag; a mismatch is a BadPaddingException and is rethrown
            // wrapped.
            return this.cipher.doFinal(data, 0, length);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            throw new CryptoException(e);
        }
    }

    @Override
    public final void init(int mode, byte[] key, GCMParameterSpec spec) throws CryptoException {
        Cipher cipher = this.cipher;
        try {
            // Any mode other than DECRYPT_MODE initialises for encryption.
            if (Cipher.DECRYPT_MODE == mode) {
                // The key algorithm is the transformation's first segment, so "AES/GCM/NoPadding"
                // yields "AES".
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, cipher.getAlgorithm().split("/")[0]), spec);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, cipher.getAlgorithm().split("/")[0]), spec);
            }
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new CryptoException(e);
        }
    }

    @Override
    public final byte[] encrypt(int length, byte[] data) {
        // Uses update, so this returns only the bytes produced so far and no tag; only decrypt
        // calls doFinal.
        return this.cipher.update(data, 0, length);
    }

    @Override
    public final void addAad(int length, byte[] aad) {
        this.cipher.updateAAD(aad, 0, length);
    }
}
