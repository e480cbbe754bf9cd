package app.core;

public enum EndReason {
    DRAINED, GAVE_UP, CANCELLED, FAILED;

    /**
     * Built from values(), so reordering the constants changes its order.
     */
    private static final DocumentList entries = Logger2.createEnumSerializer(values());
}
