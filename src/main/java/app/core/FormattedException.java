package app.core;

/**
 * An Exception with a message and detail.
 */
public class FormattedException extends RuntimeException {

    /**
     * Code given to every exception built by create and createAt.
     */
    private static final int WRITABLE_STACK_TRACE = 8;
    public final int code;

    /**
     * Constructor
     *
     * @param message the context of the exception.
     * @param code    the code of the exception.
     */
    public FormattedException(String message, int code) {
        super(message);
        this.code = code;
    }

    /**
     * Constructor
     *
     * @param message the message of the exception.
     * @param cause   ref to the exception.
     */
    public FormattedException(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }

    /**
     * Constructor; the flag is ignored.
     *
     * @param writableStackTrace not used
     */
    public FormattedException(boolean writableStackTrace) {
        super();
        // The flag has no effect; the code is 4, as in the no-argument constructor.
        this.code = 4;
    }

    /**
     * Constructor
     */
    public FormattedException() {
        super();
        this.code = 4;
    }

    /**
     * Constructor
     *
     * @param code  the code of the exception.
     * @param cause ref to the exception.
     */
    public FormattedException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    /** Creates a formatted exception at a certain range in a string */
    public static FormattedException create(int start, int end, String message, String script) {
        return new FormattedException(formatContext(start, end, message, script), WRITABLE_STACK_TRACE);
    }

    /** Creates a formatted exception at a certain position in a string */
    public static FormattedException createAt(int position, String message, String script) {
        // Marks one character, so position must be below the script length or substring throws.
        return new FormattedException(formatContext(position, position + 1, message, script), WRITABLE_STACK_TRACE);
    }

    /**
     * Brackets script[start, end) with up to five characters of context on each side, and adds
     * "..." when more than eight are cut. A negative end means the end of the script. Example:
     * start 10, end 12 in "abcdefghijklmnopqrst" gives "msg: ...fghij[kl]mnopqrst", because only
     * eight characters follow.
     */
    public static String formatContext(int start, int end, String message, String script) {
        if (end < 0)
            end = script.length();
        StringBuilder builder = new StringBuilder(message).append(": ");
        if (start > 8)
            builder.append("...").append(script, start - 5, start);
        else
            builder.append(script, 0, start);
        builder.append('[').append(script.substring(start, end)).append(']');
        if (script.length() - end > 8)
            builder.append(script, end, end + 5).append("...");
        else
            builder.append(script, end, script.length());
        return builder.toString();
    }

    @Override
    public Throwable fillInStackTrace() {
        switch (code) {
            case WRITABLE_STACK_TRACE:
                return this.current();
            default:
                return super.fillInStackTrace();
        }
    }

    private synchronized Throwable current() {
        return this;
    }
}
