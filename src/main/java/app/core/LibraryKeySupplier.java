package app.core;

import android.security.keystore.KeyGenParameterSpec;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Loads the app's AES key from the Android key store, making it on first use (AesGcmCodec's key).
 */
public final class LibraryKeySupplier implements ResultTask {

    @Override
    public final Object call() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            SecretKey key = null;
            // The Android key store must be loaded before any lookup, even though it takes
            // no input stream.
            keyStore.load(null);
            Key stored = keyStore.getKey("orbit.library.aes.v1", null);
            // If the alias holds no secret key, a new AES key is generated under the same
            // alias.
            if (stored instanceof SecretKey) {
                key = (SecretKey) stored;
            }
            if (key == null) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // Purpose 3 combines encrypt (1) and decrypt (2). GCM with no padding and
                // a 256-bit key.
                keyGenerator.init(new KeyGenParameterSpec.Builder("orbit.library.aes.v1", 3)
                        .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build());
                key = keyGenerator.generateKey();
            }
            return key;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
