/*
 * Extracts the SMB status code from a throwable when it is an SMBApiException, and keeps a fixed
 * set of status codes named fatal.
 */
package app.core;

import com.hierynomus.mssmb2.SMBApiException;

import java.util.Set;
import kotlin.collections.ArraysKt;

public abstract class ErrorCodes {

    public static final Set fatalErrorCodes;

    /**
     * Returns null for any throwable that is not an SMBApiException, including null.
     */
    public static final Long extractErrorCode(Throwable th) {
        SMBApiException statusException = th instanceof SMBApiException ? (SMBApiException) th : null;
        if (statusException != null) {
            return statusException.getStatusCode();
        }
        return null;
    }

    static {
        // The set holds ten boxed longs, so lookups must pass Long values; an Integer never equals
        // a Long.
        fatalErrorCodes = ArraysKt.toSet(new Long[]{3221225572L, 3221225578L, 3221225581L, 3221225582L, 3221225583L, 3221225585L, 3221225586L, 3221225819L, 3221226020L, 3221226036L});
    }
}
