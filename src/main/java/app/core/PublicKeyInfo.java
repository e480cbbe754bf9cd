package app.core;

/**
 * The device key's public half as the backend sees it: Base64 (no line breaks) of its encoding,
 * and the uppercase hex SHA-256 of that text.
 */
public final class PublicKeyInfo {
    public final String publicKey;
    public final String fingerprint;

    public PublicKeyInfo(String publicKey, String fingerprint) {
        this.publicKey = publicKey;
        this.fingerprint = fingerprint;
    }
}
