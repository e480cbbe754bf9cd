/*
 * Runtime exception that carries a numeric code, puts that code in front of its message, and keeps
 * an ApiException as its cause.
 */
package app.core;

public final class CodedException2 extends RuntimeException {
    public final int code;

    public CodedException2(int code, String message, ApiException cause) {
        super(formatMessage(code, message), cause);
        this.code = code;
    }

    private static String formatMessage(int code, String message) {
        // Example: code 404 with message "gone" gives "404: gone". A null message gives just
        // "404". The capacity adds 2 for the ": " separator.
        if (message != null) {
            StringBuilder sb = new StringBuilder(message.length() + String.valueOf(code).length() + 2);
            sb.append(code);
            sb.append(": ");
            sb.append(message);
            return sb.toString();
        }
        return String.valueOf(code);
    }
}
