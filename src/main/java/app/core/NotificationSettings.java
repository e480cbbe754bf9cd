/*
 * Checks whether notifications on a given channel can appear and opens the system screen where the
 * user can turn them on. isChannelEnabled requires app-level notifications first, then on Android
 * O and later a channel importance above none, and on P and later a group that is not blocked.
 * settingsIntent opens the reminder channel's page when only that channel is off, the app's
 * notification page on O and later otherwise, and app details on older versions. openSettings
 * falls back to app details when the chosen screen cannot be opened.
 */
package app.core;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettings {
    public static boolean isChannelEnabled(Context context, String channelId) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean groupBlocked = false;
        // When notifications are off for the whole app, every channel counts as disabled.
        if (!(new NotificationAccess(context)).areEnabled()) {
            return false;
        } else {
            NotificationChannel channel;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                channel = manager.getNotificationChannel(channelId);
                // Importance 0 is NotificationManager.IMPORTANCE_NONE. A channel that does not
                // exist yet counts as enabled.
                if (channel != null && channel.getImportance() == 0) {
                    return false;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && channel != null) {
                    String groupId = channel.getGroup();
                    if (groupId != null) {
                        // Channel groups can be looked up and blocked only from Android P on,
                        // hence the separate version check.
                        NotificationChannelGroup group = manager.getNotificationChannelGroup(channel.getGroup());
                        if (group != null && group.isBlocked()) {
                            groupBlocked = true;
                        }

                        if (groupBlocked) {
                            return false;
                        }
                    }
                }
            }

            // On versions before O only the app-level switch is checked.
            return true;
        }
    }

    public static void openSettings(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        try {
            activity.startActivity(settingsIntent(activity));
        } catch (ActivityNotFoundException e) {
            // The fallback opens the app's details page by its package URI. If that page cannot be
            // opened either, the exception reaches the caller.
            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())));
        }

    }

    public static Intent settingsIntent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Open the channel page only when notifications are on but the reminder channel is blocked.
            boolean openChannel;
            if ((new NotificationAccess(activity)).areEnabled() && !isChannelEnabled(activity, "programme_reminders")) {
                openChannel = true;
            } else {
                openChannel = false;
            }

            String action;
            if (openChannel) {
                action = "android.settings.CHANNEL_NOTIFICATION_SETTINGS";
            } else {
                action = "android.settings.APP_NOTIFICATION_SETTINGS";
            }

            // The package extra tells the system settings screen which app's notifications to
            // show.
            Intent intent = (new Intent(action)).putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
            if (openChannel) {
                intent.putExtra("android.provider.extra.CHANNEL_ID", "programme_reminders");
            }

            return intent;
        } else {
            return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName()));
        }
    }
}
