package app.core;

import android.content.SharedPreferences;

/**
 * A holder of one SharedPreferences file, read by the single-value preference entries (a
 * boolean, a long clock, a cached string) that keep their value under a key in it.
 */
public interface PreferenceStore {
    SharedPreferences getPreferences();
}
