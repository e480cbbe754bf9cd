/*
 * Reads and writes device and account strings in the private "account" SharedPreferences through
 * one PreferenceEntry per key, and signs payloads with the device key held by DeviceKeyStore. Each
 * accessor passes its entry the matching descriptor from PROPERTIES. refreshKnownKey stores the
 * device public key. signPayload turns the DER ECDSA signature into a fixed-length Base64 r-then-s
 * form. Key-store deletion and signing both run under the DeviceKeyStore.INSTANCE lock.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

/**
 * Device and account identity kept in the "account" SharedPreferences,
 * with payload signing by the device key.
 */
public final class DeviceIdentityStore {

    public final SharedPreferences prefs;

    public final AesGcmCodec cache;
    public final ResourceCache lazyKeyPair;

    public final PreferenceEntry deviceIdPref;
    public final PreferenceEntry emailPref;
    public final PreferenceEntry localePref;
    public final PreferenceEntry obfuscatedIdPref;
    public final PreferenceEntry knownKeyPref;

    public static final ReadableSource[] PROPERTIES;
    static {
        // Index order matters: 0 is deviceId and 4 is knownKey, as getDeviceId and refreshKnownKey
        // use them.
        PROPERTIES = new ReadableSource[]{
                new DelegatedProperty("deviceId", "getDeviceId()Ljava/lang/String;"),
                new DelegatedProperty("email", "getEmail()Ljava/lang/String;"),
                new DelegatedProperty("locale", "getLocale()Ljava/lang/String;"),
                new DelegatedProperty("obfuscatedId", "getObfuscatedId()Ljava/lang/String;"),
                new DelegatedProperty("knownKey", "getKnownKey()Ljava/lang/String;")};
    }
    public DeviceIdentityStore(Context context) {
        prefs = context.getApplicationContext()
                .getSharedPreferences("account", Context.MODE_PRIVATE);
        cache = new AesGcmCodec();
        lazyKeyPair = new ResourceCache(new ActionFunction(15, this));
        deviceIdPref = new PreferenceEntry(this, "device_id");
        emailPref = new PreferenceEntry(this, "email");
        localePref = new PreferenceEntry(this, "locale");
        obfuscatedIdPref = new PreferenceEntry(this, "obfuscated_id");
        knownKeyPref = new PreferenceEntry(this, "known_key");
    }

    /** The stored device id, or null before one was stored. */
    public final String getDeviceId() {
        // Read through the PreferenceEntry for the device_id key.
        return deviceIdPref.getPreferenceValue(PROPERTIES[0]);
    }

    /**
     * Stores the current device public key. When no key was stored yet,
     * any earlier device key entry is deleted first.
     */
    public void refreshKnownKey() {
        try {
            Object storedKey = knownKeyPref.getPreferenceValue(PROPERTIES[4]);
            if (storedKey == null) {
                // No key stored yet: drop any earlier device key entry.
                synchronized (DeviceKeyStore.INSTANCE) {
                    // Check and delete run under the same lock as signPayload, so they happen as
                    // one step relative to any other code locking DeviceKeyStore.INSTANCE.
                    if (DeviceKeyStore.getKeyStore().containsAlias("orbit.device")) {
                        DeviceKeyStore.getKeyStore().deleteEntry("orbit.device");
                    }
                }
            }

            // Read after the possible deletion and stored as the known key, so later calls skip
            // the deletion whenever this value is non-null.
            String latestKey = DeviceKeyStore.INSTANCE.getPublicKeyInfo().publicKey;
            knownKeyPref.setPreferenceValue(PROPERTIES[4], latestKey);
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, is rethrown unchanged even though the method
            // declares no exceptions.
            throw rethrow(thrown);
        }
    }

    public String signPayload(String json, byte[] nonce) throws InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, SignatureException, UnrecoverableEntryException {
        synchronized (DeviceKeyStore.INSTANCE) {

                // The signed bytes are the JSON, a newline, then every nonce byte mapped by
                // MappingFunction and joined with no separator, prefix or limit, all encoded as
                // UTF-8.
                byte[] signingInput = (json + '\n' + ArraysKt.joinToString(nonce,
                        (CharSequence) "", "", "", -1, "...", new MappingFunction(27)))
                        .getBytes(Charsets.UTF_8);
                Signature sig = Signature.getInstance("SHA256withECDSA");
                sig.initSign(DeviceKeyStore.getDeviceKeyEntry().getPrivateKey());
                sig.update(signingInput);
                byte[] derSig = sig.sign();
                // Take r and s out of the DER sequence and left-pad each to 32 bytes.
                int rLength = derSig[3] & 255;
                // DER lays out SEQUENCE, length, INTEGER tag, r length, r, INTEGER tag, s length,
                // s. So r's length is at index 3 and r starts at 4, s's length is at rLength + 5
                // and s starts at rLength + 6. With a 33-byte r, s's length is at 38 and s starts
                // at 39. Signum 1 reads the bytes as unsigned.
                BigInteger R = new BigInteger(1, ArraysKt.copyOfRange(derSig, 4, 4 + rLength));
                int sLength = derSig[rLength + 5] & 255;
                int sOffset = rLength + 6;
                BigInteger S = new BigInteger(1, ArraysKt.copyOfRange(derSig, sOffset, sLength + sOffset));
                byte[] rPadded = new byte[32];
                byte[] rIn = R.toByteArray();
                // toByteArray may return 33 bytes including a sign byte, or fewer than 32. For
                // example, 33 bytes are copied from index 1, and 31 bytes land at offset 1 behind
                // one zero byte.
                int rStart = Math.max(0, rIn.length - 32);
                int rCopyLen = Math.min(32, rIn.length);
                System.arraycopy(rIn, rStart, rPadded, 32 - rCopyLen, rCopyLen);
                byte[] sPadded = new byte[32];
                byte[] sIn = S.toByteArray();
                int sStart = Math.max(0, sIn.length - 32);
                int sCopyLen = Math.min(32, sIn.length);
                System.arraycopy(sIn, sStart, sPadded, 32 - sCopyLen, sCopyLen);
                // 32 bytes of r then 32 of s, Base64 without line breaks, which is always 88
                // characters.
                byte[] rawSig = ArraysKt.plus(rPadded, sPadded);
                return Base64.encodeToString(rawSig, Base64.NO_WRAP);

        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable propagates; the caller's throw only satisfies the compiler.
        throw (T) thrown;
    }
}
