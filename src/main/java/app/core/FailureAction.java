/*
 * Three constants, THROW, RESCHEDULE and RELEASE, with ENTRIES built from values() in declaration
 * order.
 */
package app.core;

public enum FailureAction {
    THROW,
    RESCHEDULE,
    RELEASE;

private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());
}
