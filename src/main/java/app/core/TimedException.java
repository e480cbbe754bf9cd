/*
 * Exception whose message tags a time: NumberText.format output with the " @" prefix, or " @UNSET"
 * for -9223372036854775807. wrap reuses an existing TimedException and ignores the new time.
 */
package app.core;

public final class TimedException extends Exception {
    public static TimedException wrap(Exception cause, long timeUs) {
        return cause instanceof TimedException ? (TimedException) cause : new TimedException(cause, timeUs);
    }

    public TimedException(String msg) {
        super(StringBuilders.append(msg, " @UNSET"));
    }

    public TimedException(Throwable tEx) {
        this(tEx, -9223372036854775807L);
    }

    public TimedException(Throwable cause, long timeUs) {
        super((timeUs == -9223372036854775807L ? " @UNSET" : NumberText.format(timeUs, " @")), cause);
    }
}
