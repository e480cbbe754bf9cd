package app.core;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;

/**
 * The seal of the premium cache: the stored text is the value preceded by a signature over the
 * key and the value, made with the device key that only this device's key store holds
 * (DeviceKeyStore), so an edited or moved entry, or one written outside the app, reads as absent.
 */
public final class DefaultCacheSeal implements CacheSeal {
    public static final DefaultCacheSeal INSTANCE = new DefaultCacheSeal();

    private DefaultCacheSeal() {
    }

    @Override
    public String seal(String key, String value) {
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            synchronized (DeviceKeyStore.INSTANCE) {
                signature.initSign(DeviceKeyStore.getDeviceKeyEntry().getPrivateKey());
            }
            signature.update(signed(key, value));
            // Flag 2 is NO_WRAP and 8 URL_SAFE, so the check holds no '.' or line break.
            return Base64.encodeToString(signature.sign(), 2 | 8) + "." + value;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String open(String key, String sealed) {
        if (sealed == null) {
            return null;
        }
        int dot = sealed.indexOf('.');
        if (dot < 0) {
            return null;
        }
        String value = sealed.substring(dot + 1);
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            synchronized (DeviceKeyStore.INSTANCE) {
                signature.initVerify(DeviceKeyStore.getDeviceKeyEntry().getCertificate().getPublicKey());
            }
            signature.update(signed(key, value));
            return signature.verify(Base64.decode(sealed.substring(0, dot), 2 | 8)) ? value : null;
        } catch (GeneralSecurityException | RuntimeException e) {
            // No device key, or a check that is not a signature of it: the entry does not open.
            return null;
        }
    }

    private static byte[] signed(String key, String value) {
        return (key + '\0' + value).getBytes(StandardCharsets.UTF_8);
    }
}
