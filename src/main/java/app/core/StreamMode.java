/*
 * The three stream modes, with ENTRIES built by createEnumSerializer from all values.
 */
package app.core;

public enum StreamMode {
    NONE, LIVE, ARCHIVE;
    
    private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());
}
