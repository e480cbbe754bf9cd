/*
 * Navigation sections, each bound to a screen key; isEnabled asks the given handler about that
 * key.
 */
package app.core;

public enum NavSection {
    SOURCES("settings"),
    LIBRARY("library");

    private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());
    private final String screen;

    NavSection(String screen) {
        this.screen = screen;
    }

    public final boolean isEnabled(ScreenActionHandler handler) {
        // Unboxes the handler's result, so the handler must return a non-null Boolean.
        return (Boolean) handler.convert(screen);
    }
}
