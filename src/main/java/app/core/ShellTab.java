/*
 * The five shell tabs, in declared order.
 */
package app.core;

public enum ShellTab {
    LIVE,
    GUIDE,
    MOVIES,
    SERIES,
    MORE;

    /**
     * Built once from values(), so getEntries returns the same instance, listing the constants in
     * declared order.
     */
    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());

    public static DocumentList getEntries() {
        return $ENTRIES;
    }

    ShellTab() {
    }
}
