package app.core;

import com.hierynomus.security.SecurityException;

/**
 * The checked failure of the SMB client's crypto helpers (a MAC without key data, a GCM tag that
 * does not match), as smbj's SecurityException that the helpers stand for.
 */
public class CryptoException extends SecurityException {
    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(Exception cause) {
        super(cause);
    }
}
