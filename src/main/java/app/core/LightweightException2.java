package app.core;

/**
 * An [Exception] carrying a numeric code. For code 3 no stack trace is captured, which makes it cheap
 * to throw.
 */
public final class LightweightException2 extends Exception {
    /** The numeric code of this exception; it decides whether a stack trace is captured. */
    public final int errorCode;

    /**
     * Creates an exception carrying the primitive error [code]. The superclass constructor runs
     * before the code is set, so it is told directly not to capture a stack trace for code 3.
     */
    public LightweightException2(int code) {
        super(null, null, true, code != 3);
        errorCode = code;
    }

    /**
     * Empties the stack trace and returns [this].
     */
    private synchronized Throwable disableStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    /**
     * For code 3 the stack trace is left empty; any other code captures it as usual.
     */
    @Override
    public Throwable fillInStackTrace() {
        switch (this.errorCode) {
            case 3 -> {
                return disableStackTrace();
            }
            default -> {
                return super.fillInStackTrace();
            }
        }
    }

    /**
     * Message-only form, tagged with code 1.
     */
    public LightweightException2(String message) {
        super(message);
        this.errorCode = 1;
    }
}
