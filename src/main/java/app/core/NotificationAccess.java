package app.core;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Whether the viewer lets the app post notifications at all.
 */
public final class NotificationAccess {
    public final Context context;

    public NotificationAccess(Context context) {
        this.context = context;
    }

    public boolean areEnabled() {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }
}
