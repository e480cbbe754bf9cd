package app.core;

/**
 * A button under a settings group that runs an action (send the log, open the storage places): an
 * {@link Action} under the name the settings rows' builders use, so that a page of them shows as
 * any page of actions does.
 */
public final class SettingsRow extends Action {
    public final ResultTask handler;

    public SettingsRow(String id, String label, ResultTask handler) {
        super(id, label, handler);
        this.handler = handler;
    }
}
