package app.core;

import android.content.SharedPreferences;

/**
 * Preference listener by kind. Kind 2: a settings screen rebuilds once the viewer or parental
 * preferences change, coalescing quick changes into one pass.
 */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final Object target;

    public PrefsChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        SettingsScreen screen = (SettingsScreen) this.target;
        screen.root.removeCallbacks(screen.layoutRunner);
        screen.root.post(screen.layoutRunner);
    }
}
