package app.core;

import java.util.Set;
import kotlin.collections.SetsKt;

/**
 * The viewer settings that a one-file backup leaves out: what this device keeps for itself rather
 * than what the viewer chose (the language it last applied, so that a restored app_language is
 * applied again, and the old update and timeshift keys the start removes).
 */
public final class BackupExclusions {
    public static final Set viewerKeys = SetsKt.plus(PreferenceKeys.SETTINGS_KEYS, "app_language_applied");

    private BackupExclusions() {
    }
}
