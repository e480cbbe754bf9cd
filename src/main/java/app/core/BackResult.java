/*
 * The three outcomes of a back action, with a DocumentList built from the constants.
 */
package app.core;

public enum BackResult {
    HANDLED,
    POP,
    PASS;
    
    private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());
}
