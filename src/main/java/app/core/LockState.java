/*
 * Three lock states, with a private list built from values() in declaration order.
 */
package app.core;

public enum LockState {

    OPEN,
    LOCKED,
    OFF;

    private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());
}
