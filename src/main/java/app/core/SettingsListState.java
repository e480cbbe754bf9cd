package app.core;

/** What the settings list layout keeps across a rebuild: the selected page and whether it is open. */
public final class SettingsListState {
    public final String selectedId;
    public final boolean expanded;

    public SettingsListState(String selectedId, boolean expanded) {
        this.selectedId = selectedId;
        this.expanded = expanded;
    }
}
