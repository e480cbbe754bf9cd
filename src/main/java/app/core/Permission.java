package app.core;

import java.util.List;
import kotlin.collections.ArraysKt;

/**
 * The permissions the remote can ask the viewer for: to open over other apps (needed to start on
 * boot) and to show notifications (programme reminders).
 */
public enum Permission {
    OVERLAY("overlay"),
    NOTIFICATIONS("notifications");

    private final String key;

    Permission(String key) {
        this.key = key;
    }

    /** The name a remote action gives, also the settings row "permission.KEY". */
    public final String key() {
        return key;
    }

    public static List getEntries() {
        return ArraysKt.asList(values());
    }
}
