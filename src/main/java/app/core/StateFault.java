package app.core;

/**
 * Unchecked state error; every constructor only passes message and cause on to
 * IllegalStateException.
 */
public final class StateFault extends IllegalStateException {
    public static final int DEFAULT_CODE = 0;

    /** Constructs a StateFault. */
    public StateFault() {
        super();
    }

    /** Constructs a StateFault. */
    public StateFault(String detailMessage) {
        super(detailMessage);
    }

    /** Constructs a StateFault. */
    public StateFault(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
