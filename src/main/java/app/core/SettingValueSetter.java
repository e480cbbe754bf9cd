package app.core;

import kotlin.Pair;

/**
 * What the settings view reports back to its screen: a value set directly on a row, as a switch
 * does. Kind 0 is handed in as the view's action handler, kind 1 as its page sink; both store the
 * value through the screen.
 */
public final class SettingValueSetter {
    public final SettingsScreen screen;
    public final int kind;

    public SettingValueSetter(SettingsScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    public final void setValue(Setting setting, Object value) {
        this.screen.applyChanges(new Pair(setting.getKey(), value));
    }
}
