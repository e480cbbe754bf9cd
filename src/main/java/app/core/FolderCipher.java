/*
 * Creates AES-GCM ciphers for entries of one folder from a raw key. The folder id, a scope and an
 * entry name are bound in as associated data, so decryption succeeds only with the same three
 * values. After close the key bytes are zeroed and no more ciphers can be made.
 */
package app.core;

import java.io.Closeable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.StandardCharsets;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class FolderCipher implements Closeable {
    public boolean closed;
    public final String folderId;
    public final List categories;
    /**
     * Stored by reference, so close also zeroes the caller's array.
     */
    public final byte[] key;

    public FolderCipher(String folderId, List categories, byte[] key) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        this.folderId = folderId;
        this.categories = categories;
        this.key = key;
    }

    /**
     * mode is a Cipher mode such as ENCRYPT_MODE. The same iv, scope and name must be given for
     * decryption, and a mismatch fails the 128-bit tag check.
     */
    public final Cipher createCipher(int mode, String scope, String name, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(name, "name");
        if (this.closed) {
            throw new IllegalStateException("Check failed.");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(this.key, "AES"), new GCMParameterSpec(128, iv));
        // The folder id, scope and entry name are bound to the ciphertext as associated data.
        StringBuilder label = CommonUtils.buildLabel("orbit-folder-v1\n", this.folderId, "\n", scope, "\n");
        label.append(name);
        String string = label.toString();
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        cipher.updateAAD(bytes);
        return cipher;
    }

    @Override
    public final void close() {
        // Marks the cipher closed before wiping, so later createCipher calls fail instead of using
        // a zeroed key.
        this.closed = true;
        Arrays.fill(this.key, (byte) 0);
    }
}
