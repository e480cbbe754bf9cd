/*
 * Two panel kinds; $ENTRIES is built once from values() by createEnumSerializer.
 */
package app.core;

public enum PanelKind {
    OPEN,
    MANAGER;

    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());
}
