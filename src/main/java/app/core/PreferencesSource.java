package app.core;

import android.content.SharedPreferences;

/**
 * A switch of the viewer's settings, read each time it is asked. Kind 1: whether the viewer allows
 * crash reports ("crash_reports", on unless turned off).
 */
public final class PreferencesSource implements ResultTask {
    public final SharedPreferences preferences;
    public final int kind;

    public PreferencesSource(SharedPreferences preferences, int kind) {
        this.preferences = preferences;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return Boolean.valueOf(this.preferences.getBoolean("crash_reports", true));
    }
}
