/*
 * Holds five fixed preference key names in one Set, built once when the class loads.
 */
package app.core;

import java.util.Set;
import kotlin.collections.ArraysKt;

public abstract class PreferenceKeys {

    public static final Set SETTINGS_KEYS = ArraysKt.toSet(new String[]{"version_checked_at", "version_update_shown_at", "version_min",
            "timeshift_device", "update_checked_at"});

}
