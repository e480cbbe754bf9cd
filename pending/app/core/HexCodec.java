package app.core;

/**
 * Hex decoding utilities.
 */
public abstract class HexCodec {
    public static final FileInfo decoder = new FileInfo();

    /**
     * Decodes a hex string.
     *
     * @param hex The hex string to decode
     * @return The decoded byte array
     */
    public static byte[] decode(String hex) {
        try {
            // The length is passed separately from the string; any failure is rewrapped below.
            return decoder.decode(hex.length(), hex);
        } catch (Exception e) {
            DecodeException decodeException = new DecodeException("exception decoding Hex string: " + e.getMessage());
            // Keeps the original exception as the cause, so its stack trace reaches callers.
            decodeException.cause = e;
            throw decodeException;
        }
    }
}
