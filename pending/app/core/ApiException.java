/*
 * Wraps a Status in a checked exception whose message is the status's A value, a colon and its B
 * text.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(formatMessage(status));
        this.status = status;
    }

    private static String formatMessage(Status status) {
        int i = status.A;
        String str = status.B;
        // A null B becomes an empty string, so the message reads "7: " rather than "7: null".
        if (str == null) {
            str = "";
        }
        return i + ": " + str;
    }
}
