package app.core;

import android.util.Base64;

/**
 * One value of the account identity in the store's preferences, kept under key encrypted with
 * the store's key (AES-GCM, then Base64 without line breaks).
 */
public final class PreferenceEntry {
    public final DeviceIdentityStore store;
    public final String key;

    public PreferenceEntry(DeviceIdentityStore store, String key) {
        this.store = store;
        this.key = key;
    }

    /** The value, or null when it is absent or cannot be read back. */
    public final String getPreferenceValue(ReadableSource property) {
        return (String) this.store.lazyKeyPair.get(this.key, this.store.prefs.getString(this.key, null));
    }

    /** Stores value; null removes it. */
    public final void setPreferenceValue(ReadableSource property, String value) {
        if (value == null) {
            this.store.prefs.edit().remove(this.key).apply();
            return;
        }
        String sealed = Base64.encodeToString(this.store.cache.encryptText(value), Base64.NO_WRAP);
        this.store.prefs.edit().putString(this.key, sealed).apply();
    }
}
