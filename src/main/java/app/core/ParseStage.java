/*
 * Ordered parse stages from TYPE through DONE, plus a static entries list built from values().
 */
package app.core;

public enum ParseStage {
    TYPE,
    ADDRESS,
    IDENTITY,
    NAME,
    DONE;

    private static final DocumentList entries = EnumEntryLists.of(values());
}
