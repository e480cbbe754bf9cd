package app.core;

public enum InputSource2 {
    DPAD,
    TOUCH;

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());
}
