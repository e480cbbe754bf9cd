package app.core;

/**
 * Ranks provider errors, by ErrorType ordinal, for the error a portal login reports when every
 * address failed: a refused login (1) tells most, then a connection limit (2), then an answer
 * that was not understood (3); others are 0.
 */
public final class ErrorTypeMappings {
    public static final int[] BY_ORDINAL = new int[ErrorType.values().length];

    static {
        BY_ORDINAL[ErrorType.AUTH.ordinal()] = 1;
        BY_ORDINAL[ErrorType.CONNECTION_LIMIT.ordinal()] = 2;
        BY_ORDINAL[ErrorType.INVALID_RESPONSE.ordinal()] = 3;
    }

    private ErrorTypeMappings() {
    }
}
