/*
 * Turns a password-encrypted byte array into a parsed JSON record. It rejects input over 8 MiB,
 * any requested category outside the known set, and any document whose version is outside 1 to 4.
 * The size and category checks run before decryption, and the decrypted bytes are zeroed right
 * after parsing, whether or not parsing succeeds.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import kotlin.jvm.internal.Intrinsics;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class EncryptedDocumentReader {

    public static final JsonObject decryptDocument(byte[] bytes, char[] password, Set categories) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        Intrinsics.checkNotNullParameter(password, "password");
        // 8388608 is 8 × 1024 × 1024; an input of exactly that length is still accepted.
        if (bytes.length > 8388608) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Every requested category must be a known one.
        for (Object next : categories) {
            if (!SyncApplier.CATEGORY_NAMES.contains((String) next)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        }
        // Decryption errors propagate to the caller as the declared checked exceptions.
        byte[] docBytes = PasswordCipher.decrypt(bytes, password);
        JsonObject doc;
        try {
            doc = JsonParsing.parse(new String(docBytes, StandardCharsets.UTF_8)).asRecord();
        } finally {
            // The decrypted plaintext is wiped once parsed.
            Arrays.fill(docBytes, (byte) 0);
        }
        int version = doc.get("version").asInt();
        // Accepts 1, 2, 3 or 4: a version of 0 fails the first test and 5 fails the second.
        if (1 > version || version >= 5) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        return doc;
    }
}
