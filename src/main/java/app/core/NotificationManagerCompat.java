package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts the app's notifications through the system's notification manager.
 */
public final class NotificationManagerCompat {
    public final NotificationManager manager;

    public NotificationManagerCompat(Context context) {
        this.manager = context.getSystemService(NotificationManager.class);
    }

    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }

    /** Removes a notification shown under this id. */
    public void cancel(int id) {
        this.manager.cancel(id);
    }
}
