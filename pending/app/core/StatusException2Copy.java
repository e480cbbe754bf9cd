package app.core;

import androidx.annotation.NonNull;

/**
 * smbj's SMBApiException as the app carried it, moved here unchanged. The app's SMB calls go through
 * the real smbj, which throws com.hierynomus.mssmb2.SMBApiException; ErrorCodes and MappingFunction
 * read that one, so nothing uses this copy; it stays in pending/ and is not built.
 */
final class StatusException2Copy {
    /** StatusException2 as it stood. */
    static final class StatusException2 extends ProcessingException {
    public final long code;

    public StatusException2(CompoundInfo status, String msg) {
        super(msg);
        code = status.id;
    }

    @NonNull
    @Override
    public final String getMessage() {
        // The message shows the matching StatusCode name, or STATUS_OTHER when none matches, with
        // the code in at least 8 hex digits. For example, code 31 prints 0x0000001f.
        StatusCode fallback = StatusCode.STATUS_OTHER;
        long j = code;
        return String.format("%s (0x%08x): %s", ((StatusCode) AppUtils2.findByValue(j, StatusCode.class, fallback)).name(),
                Long.valueOf(j), super.getMessage());
    }

    public StatusException2(long code, String msg, Exception cause) {
        super(msg, cause);
        this.code = code;
    }
}
}
