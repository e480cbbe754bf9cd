package app.core;

import android.content.Context;

/**
 * Keeps a task's notification in step with its state: a cancelled task's notification goes away.
 */
public final class TaskNotifications {
    private TaskNotifications() {
    }

    public static void update(Context context, TvTask task) {
        if (task.getState() == ItemStatus.CANCELLED) {
            new NotificationManagerCompat(context).cancel(task.getId().hashCode());
        }
    }
}
