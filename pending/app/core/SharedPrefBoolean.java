/*
 * Boolean preference bound to one key. It is read lazily once and then served from memory, while
 * set writes through to the store with apply and updates the cached value.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;
import com.google.common.base.Preconditions;

public final class SharedPrefBoolean {
    public final String key;
    public final PreferenceStore preferences;
    public final boolean defaultValue;
    public boolean value;
    public boolean loaded;

    public SharedPrefBoolean(PreferenceStore store, String key, boolean defaultValue) {
        this.preferences = store;
        // Throws IllegalArgumentException for a null or empty key.
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean get() {
        // The first call reads the stored value, using defaultValue when the key is absent, and
        // later calls return the cached field.
        if (!this.loaded) {
            this.loaded = true;
            boolean fallback = this.defaultValue;
            this.value = this.preferences.getPrefs().getBoolean(this.key, fallback);
        }
        return this.value;
    }

    public final void set(boolean value) {
        SharedPreferences.Editor edit = this.preferences.getPrefs().edit();
        edit.putBoolean(this.key, value);
        edit.apply();
        this.value = value;
    }
}
