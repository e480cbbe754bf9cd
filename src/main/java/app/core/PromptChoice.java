/*
 * Four prompt answers, with a DocumentList of all values built once at class load.
 */
package app.core;

public enum PromptChoice {
    INTERACTIVE,
    FLASH,
    KEEP,
    NOT_NOW;

    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());
}
