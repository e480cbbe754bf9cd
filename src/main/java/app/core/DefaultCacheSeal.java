package app.core;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The seal of the premium cache: the stored text is the value followed by a SHA-256 check over
 * the key and the value, so an edited or moved entry reads as absent.
 */
public final class DefaultCacheSeal implements CacheSeal {
    public static final DefaultCacheSeal INSTANCE = new DefaultCacheSeal();

    private DefaultCacheSeal() {
    }

    @Override
    public String seal(String key, String value) {
        return check(key, value) + "." + value;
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
        byte[] expected = check(key, value).getBytes(StandardCharsets.UTF_8);
        byte[] given = sealed.substring(0, dot).getBytes(StandardCharsets.UTF_8);
        return MessageDigest.isEqual(expected, given) ? value : null;
    }

    private static String check(String key, String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(key.getBytes(StandardCharsets.UTF_8));
            digest.update((byte) 0);
            digest.update(value.getBytes(StandardCharsets.UTF_8));
            // Flag 2 is NO_WRAP and 8 URL_SAFE, so the check holds no '.' or line break.
            return Base64.encodeToString(digest.digest(), 2 | 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
