package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import app.core.KeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings, Start page: the notification permission row shows whether reminders may notify and opens the system page for it. */
@RunWith(RobolectricTestRunner.class)
public final class NotificationPermissionTest {

    static TextView row(MainActivity activity) {
        return activity.getWindow().getDecorView().findViewWithTag("action:permission.notifications");
    }

    @Test
    public void theRowShowsTheGrantedStateAndOpensTheNotificationSettings() {
        KeyStoreStandIn.install();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "startup_boot");
        assertEquals(activity.getString(R.string.notifications_setting_on), row(activity).getText().toString());
        row(activity).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", opened.getAction());
        assertEquals(activity.getPackageName(), opened.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // The viewer turns the reminders channel off there and comes back: the page, opened again, says so and
        // its row now opens that channel's page.
        notifications.createNotificationChannel(new NotificationChannel("programme_reminders", "Reminders", NotificationManager.IMPORTANCE_NONE));
        controller.pause().resume();
        activity.getOnBackPressedDispatcher().onBackPressed();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Screens.tap(activity, "startup_boot");
        assertEquals(activity.getString(R.string.notifications_setting_off), row(activity).getText().toString());
        row(activity).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.CHANNEL_NOTIFICATION_SETTINGS", opened.getAction());
        assertEquals("programme_reminders", opened.getStringExtra("android.provider.extra.CHANNEL_ID"));
    }
}
