package app.core;

/**
 * $ENTRIES is built from values(), so its order follows the declaration: RAIL, then SHEET.
 */
public enum PanelMode {
    RAIL,
    SHEET;

    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());

    PanelMode() {
    }
}
