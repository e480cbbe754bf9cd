/*
 * Three consumption modes, with an entries serializer built from values().
 */
package app.core;

public enum ConsumeMode {
    CONSUME,
    OPEN_GROUPS,
    BROWSE_PAST;

    private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());

    ConsumeMode() {
    }
}
