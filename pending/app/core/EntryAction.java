package app.core;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

/**
 * A choice of a settings sheet: picking an enabled choice stores its key as the setting's value.
 */
public final class EntryAction implements ResultTask {
    public final boolean enabled;
    public final Map.Entry entry;
    public final SettingsScreen screen;
    public final Setting setting;

    public EntryAction(boolean enabled, Map.Entry entry, SettingsScreen screen, Setting setting) {
        this.enabled = enabled;
        this.entry = entry;
        this.screen = screen;
        this.setting = setting;
    }

    @Override
    public final Object call() {
        if (this.enabled) {
            this.screen.applyChanges(new Pair(this.setting.getKey(), this.entry.getKey()));
        }
        return Unit.INSTANCE;
    }
}
