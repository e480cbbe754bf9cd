package app.core;

public enum FailureKind {
    NETWORK,
    FORMAT,
    DECODER,
    UNKNOWN;

    private static final DocumentList entries;

    FailureKind() {
    }

    static {
        // The entries follow declaration order, so reordering the constants changes them.
        entries = CommonUtils3.createEnumSerializer((Enum[])values());
    }
}
