package app.core;

/** A PIN that was refused; the reason is the verdict, or null for an empty PIN. */
public final class PinException extends RuntimeException {
    public final VerifyErrorCode reason;

    public PinException(VerifyErrorCode reason) {
        super(String.valueOf(reason));
        this.reason = reason;
    }
}
