package bg.orbit.tv;

import app.core.Players;
import static app.core.LiveTvTest.find;
import static app.core.LiveTvTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.core.Channel;
import app.core.Config;
import app.core.ItemStatus;
import app.core.KeyStoreStandIn;
import app.core.Programme;
import app.core.ProgrammeMenuAction;
import app.core.ReminderKind;
import app.core.SourceRepository;
import app.core.TaskStore;
import app.core.TvTask;

import iptv.stub.PlaylistServer;

import java.nio.file.Path;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Programme reminders: set from the guide's programme menu, shown at start time. */
@RunWith(RobolectricTestRunner.class)
public final class ProgrammeReminderTest {
    PlaylistServer server;

    /** The app, started with exact alarms allowed or not. */
    static MainActivity start(boolean exactAlarms) {
        KeyStoreStandIn.install();
        ShadowAlarmManager.setCanScheduleExactAlarms(exactAlarms);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The playlist stand-in over src/test/resources/iptv. */
    static PlaylistServer playlists() throws Exception {
        return new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath());
    }

    /** An M3U source on the playlist stand-in, loaded as the app loads it; its first channel. */
    static Channel addSource(MainActivity activity, PlaylistServer server) throws Exception {
        SourceRepository sources = activity.getOptionsStore();
        String json = "[{\"id\":\"src\",\"name\":\"Test\",\"kind\":\"M3U\",\"address\":\"" + server.baseUrl() + "/playlist.m3u\"}]";
        Config config = (Config) sources.addSources(json, c -> Unit.INSTANCE).get(0);
        sources.refresh(p -> Unit.INSTANCE, config);
        return (Channel) sources.loadSourceChannels("src", () -> Unit.INSTANCE).get(0);
    }

    /** Evening News, an hour from now on channel: its programme menu opened and choice picked. */
    static Programme fromMenu(MainActivity activity, Channel channel, int choice) throws Exception {
        long now = System.currentTimeMillis();
        Programme programme = new Programme(now + 3_600_000L, now + 7_200_000L, channel.getId(), "Evening News", null, "");
        new ProgrammeMenuAction(activity, channel, programme, 0).call();
        idle();
        find(activity.getWindow().getDecorView(), activity.getString(choice)).performClick();
        idle();
        return programme;
    }

    /** After a test: the players released and the playlist stand-in, where one was started, closed. */
    static void release(PlaylistServer server) {
        Players.releaseAll();
        if (server != null) {
            server.close();
        }
    }

    @After
    public void stop() {
        release(server);
    }

    @Test
    public void aReminderIsSetFromTheGuideAndShownAtStartTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        MainActivity activity = start(true);
        server = playlists();
        Channel channel = addSource(activity, server);
        Programme programme = fromMenu(activity, channel, R.string.main_reminder_9cf9c5);

        assertEquals(activity.getString(R.string.main_reminder_added_b979d0), ShadowToast.getTextOfLatestToast());
        TaskStore store = new TaskStore(app, change -> Unit.INSTANCE);
        List tasks = store.loadTasks();
        assertEquals(1, tasks.size());
        TvTask task = (TvTask) tasks.get(0);
        assertEquals(ReminderKind.REMIND, task.getKind());
        assertEquals(ItemStatus.PENDING, task.getState());
        assertEquals("Evening News", task.getTitle());
        assertEquals(channel.getId(), task.getChannel().getId());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(programme.getStartTime(), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("TASK", fired.getAction());
        assertEquals(task.getId(), fired.getStringExtra("id"));

        // Start time: the alarm reaches TaskReceiver; the app in front shows the reminder, and the
        // notification is posted quietly.
        alarm.operation.send();
        for (int i = 0; i < 40 && store.findTaskById(task.getId()).getState() == ItemStatus.PENDING; i++) {
            idle();
        }
        assertEquals(ItemStatus.FIRED, store.findTaskById(task.getId()).getState());
        Dialog shown = ShadowDialog.getLatestDialog();
        List<String> texts = StartApp.shownTexts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Evening News") && texts.contains(channel.getName())
                && texts.contains(activity.getString(R.string.main_watch_live_481e7c)));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("programme_reminders", posted.get(0).getChannelId());
        assertEquals("Evening News", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        store.close();
    }

    @Test
    public void withoutExactAlarmsTheReminderIsKeptAndTheGrantIsOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = start(false);
        server = playlists();
        Programme programme = fromMenu(activity, addSource(activity, server), R.string.main_reminder_9cf9c5);

        // The reminder is saved with an inexact alarm; the sheet offers the exact-alarm grant.
        try (TaskStore store = new TaskStore(app, change -> Unit.INSTANCE)) {
            assertEquals(1, store.loadTasks().size());
        }
        assertEquals(programme.getStartTime(), shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getTriggerAtMs());
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> texts = StartApp.shownTexts(sheet);
        assertEquals(activity.getString(R.string.main_exact_start_time_e8d311), texts.get(0));
        find(sheet, activity.getString(R.string.main_allow_exact_alarms_f2f441)).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", settings.getAction());
        assertEquals("package:bg.orbit.tv", settings.getDataString());
    }
}
