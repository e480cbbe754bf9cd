// Stand-in for media3-transformer, which the registry does not serve.
package androidx.media3.transformer;

/** Why an export failed. */
public final class ExportException extends Exception {

    public static final int ERROR_CODE_UNSPECIFIED = 1000;
    public static final int ERROR_CODE_IO_UNSPECIFIED = 2000;
    public static final int ERROR_CODE_MUXING_FAILED = 7001;

    public final int errorCode;

    private ExportException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** A failure while reading an input. */
    public static ExportException createForAssetLoader(Throwable cause, int errorCode) {
        return new ExportException("Asset loader error", cause, errorCode);
    }

    /** A failure while writing the output. */
    public static ExportException createForMuxer(Throwable cause, int errorCode) {
        return new ExportException("Muxer error", cause, errorCode);
    }

    /** Any other failure. */
    public static ExportException createForUnexpected(Exception cause) {
        return new ExportException("Unexpected error", cause, ERROR_CODE_UNSPECIFIED);
    }
}
