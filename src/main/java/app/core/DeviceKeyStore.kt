/*
 * Keeps one elliptic-curve device key pair under a fixed alias in a lazily created key store,
 * generating it on first request. getDeviceKeyEntry returns the stored entry, or generates a P-256
 * signing key with SHA-256 digests and reads it back. getPublicKeyInfo turns that key's public
 * half into Base64 text plus an uppercase hex SHA-256 fingerprint of that text.
 */
package app.core

import android.security.keystore.KeyGenParameterSpec
import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.spec.ECGenParameterSpec

object DeviceKeyStore {

    /**
     * The key store is built once, on first access, through the synchronized lazy holder.
     */
    private val keyStore: SynchronizedLazy<KeyStore> = SynchronizedLazy(ValueSupplier2(13))

    @JvmStatic
    fun getKeyStore(): KeyStore {
        return keyStore.getValue()
    }

    /**
     * Synchronized on the object, so concurrent callers of this method cannot both generate the
     * key.
     */
    @Synchronized
    fun getPublicKeyInfo(): PublicKeyInfo {
        val keyEntry = getDeviceKeyEntry()
        val encodedPublicKey = keyEntry.certificate.publicKey.encoded
        val publicKeyBase64 = Base64.encodeToString(encodedPublicKey, 2)

        // The fingerprint hashes the UTF-8 bytes of the Base64 text, not the raw encoded key. The
        // two-digit uppercase hex gives 64 characters for the 32-byte digest.
        val digest = MessageDigest.getInstance("SHA-256")
        val fingerprintBytes = digest.digest(
            publicKeyBase64.toByteArray(
                Charsets.UTF_8
            )
        )
        val fingerprint = fingerprintBytes.joinToString(
            ""
        ) { "%02X".format(it) }

        return PublicKeyInfo(publicKeyBase64, fingerprint)
    }

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class
    )
    fun getDeviceKeyEntry(): KeyStore.PrivateKeyEntry {
        // No protection parameter is passed. A non-matching entry type under the alias yields null
        // and leads to generation.
        val existing = getKeyStore().getEntry("orbit.device", null as KeyStore.ProtectionParameter?) as? KeyStore.PrivateKeyEntry
        if (existing != null) {
            return existing
        }

        val generator = KeyPairGenerator.getInstance(
            "EC",
            "AndroidKeyStore"
        )
        generator.initialize(
            // Purpose 4 is signing.
            KeyGenParameterSpec.Builder(
                "orbit.device",
                4
            )
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setDigests("SHA-256")
                .build()
        )
        // The generated pair is not used directly; the entry is re-read from the store, and the
        // non-null cast assumes generation has made it visible under the alias.
        generator.generateKeyPair()

        return getKeyStore().getEntry(
            "orbit.device", null as KeyStore.ProtectionParameter?
        ) as KeyStore.PrivateKeyEntry
    }
}
