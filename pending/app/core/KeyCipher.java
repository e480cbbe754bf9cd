/*
 * Declares checking a response's signature and wrapping an EncryptedKey, each with a SecretKey.
 */
package app.core;

import javax.crypto.SecretKey;

public interface KeyCipher {
    boolean verifySignature(OplockBreakResponse response, SecretKey secretKey);
    EncryptedKey wrap(EncryptedKey encryptedKey, SecretKey secretKey);
}
