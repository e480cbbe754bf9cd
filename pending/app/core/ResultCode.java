package app.core;

public enum ResultCode {
    SUCCESS("success"),
    PARTIAL("partial"),
    ERROR("error"),
    CANCELLED("cancelled");

    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());
    private final String key;

    /**
     * Keys are lower-case forms of the constant names, e.g. CANCELLED has the key "cancelled".
     */
    ResultCode(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
