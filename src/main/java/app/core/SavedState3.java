package app.core;

/** What the settings list layout keeps across a rebuild: the selected page and whether it is open. */
public final class SavedState3 {
    public final String selectedId;
    public final boolean expanded;

    public SavedState3(String selectedId, boolean expanded) {
        this.selectedId = selectedId;
        this.expanded = expanded;
    }
}
