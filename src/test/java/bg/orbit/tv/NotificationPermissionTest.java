package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import app.core.KeyStoreStandIn;
import app.core.TaskStore;

import iptv.stub.PlaylistServer;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The permission helpers: the notification row (settings, Start page) shows whether reminders may notify and opens
 * the system page for it; a reminder set without the exact-alarm permission offers that permission's page.
 */
@RunWith(RobolectricTestRunner.class)
public final class NotificationPermissionTest {
    PlaylistServer server;

    @After
    public void stop() {
        if (server != null) {
            server.close();
        }
    }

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

    @Test
    public void aReminderWithoutExactAlarmsOffersTheirPermissionPage() throws Exception {
        MainActivity activity = ProgrammeReminderTest.start(false);
        server = ProgrammeReminderTest.playlists();
        ProgrammeReminderTest.fromMenu(activity, ProgrammeReminderTest.addSource(activity, server), R.string.main_reminder_9cf9c5);

        // The reminder is kept, and the sheet says Android may delay it and offers the permission.
        try (TaskStore store = new TaskStore(activity, change -> Unit.INSTANCE)) {
            assertEquals(1, store.loadTasks().size());
        }
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.main_exact_start_time_e8d311), StartApp.shownTexts(sheet).get(0));
        app.core.LiveTvTest.find(sheet, activity.getString(R.string.main_allow_exact_alarms_f2f441)).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", opened.getAction());
        assertEquals("package:" + activity.getPackageName(), opened.getDataString());
    }
}
