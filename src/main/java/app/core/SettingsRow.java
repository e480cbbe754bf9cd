package app.core;

/** A button under a settings group that runs an action (send the log, open the storage places). */
public final class SettingsRow {
    public final String id;
    public final String label;
    public final ResultTask handler;

    public SettingsRow(String id, String label, ResultTask handler) {
        this.id = id;
        this.label = label;
        this.handler = handler;
    }
}
