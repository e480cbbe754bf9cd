/*
 * Static helpers that run one crypto primitive from the given MacProvider: a keyed digest over the
 * key and parts, an MD5 digest over parts, and a stream-cipher transform. Every CryptoException is
 * rethrown as FormattedException with code 5.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class CryptoUtil {
    public static final Charset charset = StandardCharsets.UTF_8;

    public static byte[] hmac(MacProvider macProvider, byte[] key, byte[]... parts) {
        try {
            Digest mac = macProvider.getMac("HMACT64");
            // The key is written into the digest before any part, so the same parts under
            // different keys give different results.
            mac.writeBytes(key);
            for (byte[] part : parts) {
                mac.update(part);
            }
            return mac.digest();
        } catch (CryptoException e) {
            throw new FormattedException(5, e);
        }
    }

    public static byte[] md5(MacProvider macProvider, byte[]... parts) {
        try {
            RunningDigest digest = macProvider.getDigest("MD5");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (CryptoException e) {
            throw new FormattedException(5, e);
        }
    }

    public static byte[] crypt(MacProvider macProvider, byte[] key, byte[] input) {
        // The output buffer has the same length as the input, so the cipher yields one byte per
        // input byte.
        byte[] output = new byte[input.length];
        try {
            StreamCipher cipher = macProvider.getCipher();
            cipher.init(key);
            // The value returned by update is passed to doFinal, together with the same output
            // buffer.
            cipher.doFinal(cipher.update(input.length, input, output), output);
            return output;
        } catch (CryptoException e) {
            throw new FormattedException(5, e);
        }
    }
}
