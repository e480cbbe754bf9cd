package app.core;

public enum ErrorType {
    AUTH,
    NETWORK,
    INVALID_RESPONSE,
    EMPTY,
    UNSUPPORTED,
    CONNECTION_LIMIT;

    private static final ImageFilter ENTRIES = CommonUtils3.createEnumSerializer(values());
}
