package app.core;

/** A PIN that matched, or one that did not. */
public final class VerifySuccess extends VerifyErrorCode {
    public static final VerifySuccess ACCEPTED = new VerifySuccess(true);
    public static final VerifySuccess SUCCESS = ACCEPTED;
    public static final VerifySuccess INSTANCE = ACCEPTED;
    public static final VerifySuccess REJECTED = new VerifySuccess(false);
    public static final VerifySuccess FAILURE = REJECTED;

    public final boolean accepted;

    private VerifySuccess(boolean accepted) {
        this.accepted = accepted;
    }

    @Override
    public final String toString() {
        return accepted ? "ACCEPTED" : "REJECTED";
    }
}
