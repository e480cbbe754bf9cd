package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * The app's notification builder: callers fill its fields, and {@link #build} turns them into a
 * notification on the given channel. {@code notification} carries the icon, defaults and flags
 * as on a Notification.
 */
public final class NotificationBuilder {
    /** Longest text a notification keeps; longer text is cut. */
    public static final int MAX_TEXT = 5120;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationActionCompat> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public String category;
    public int priority;
    public boolean silent;
    public boolean ongoing;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
    }

    /** Text as a notification keeps it: null stays null, longer text is cut to {@link #MAX_TEXT}. */
    public static CharSequence formatText(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT) {
            return text.subSequence(0, MAX_TEXT);
        }
        return text;
    }

    public static CharSequence wrapTitle(CharSequence title) {
        return formatText(title);
    }

    /** Sets or clears a Notification flag bit. */
    public void setFlag(int mask, boolean on) {
        if (on) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setCategory(category)
                .setPriority(priority)
                .setSilent(silent)
                .setDefaults(notification.defaults)
                .setOngoing(ongoing || (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        for (NotificationActionCompat action : actions) {
            builder.addAction(action.iconResourceId, action.title, action.actionIntent);
        }
        Notification built = builder.build();
        built.flags |= notification.flags & Notification.FLAG_SHOW_LIGHTS;
        return built;
    }
}
