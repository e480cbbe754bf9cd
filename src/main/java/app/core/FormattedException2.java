/*
 * RuntimeException whose message is String.format(msg, args), with an optional cause; the
 * one-string constructor keeps msg unformatted.
 */
package app.core;

public final class FormattedException2 extends RuntimeException {
    public FormattedException2(Exception error, String msg, Object... args) {
        super(String.format(msg, args), error);
    }

    public FormattedException2(String msg, Object... args) {
        super(String.format(msg, args));
    }

    public FormattedException2(String msg) {
        super(msg);
    }
}
