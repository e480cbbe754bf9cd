package bg.orbit.tv;

import app.core.Players;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import app.core.Channel;
import app.core.ItemStatus;
import app.core.KeyStoreStandIn;
import app.core.Programme;
import app.core.ProgrammeMenuAction;
import app.core.ReminderKind;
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

/** A custom recording from the guide: a rule drafted from the programme, saved, and its next recording set. */
@RunWith(RobolectricTestRunner.class)
public final class RecurringRecordingTest {
    PlaylistServer server;

    @After
    public void stop() {
        Players.releaseAll();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void aCustomRecordingFromTheGuideSavesARuleAndSetsItsNextRecording() throws Exception {
        KeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath());
        Channel channel = ProgrammeReminderTest.addSource(activity, server);
        long now = System.currentTimeMillis();
        Programme programme = new Programme(now + 3_600_000L, now + 7_200_000L, channel.getId(), "Evening News", null, "");

        new ProgrammeMenuAction(activity, channel, programme, 0).call();
        RecordFromGuideTest.idle();
        RecordFromGuideTest.find(activity.getWindow().getDecorView(), activity.getString(R.string.programme_custom_recording)).performClick();
        RecordFromGuideTest.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<String> texts = StartApp.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Title: Evening News") && texts.contains("Duration: 60 min"));
        RecordFromGuideTest.find(root, activity.getString(R.string.form_save)).performClick();
        RecordFromGuideTest.idle();
        RecordFromGuideTest.idle();

        // The rule's one recording waits for its start, a whole minute at or after the programme's.
        assertTrue(!dialog.isShowing());
        try (TaskStore store = new TaskStore(app, change -> Unit.INSTANCE)) {
            List tasks = store.loadTasks();
            assertEquals(1, tasks.size());
            TvTask task = (TvTask) tasks.get(0);
            assertEquals(ReminderKind.RECORD, task.getKind());
            assertEquals(ItemStatus.PENDING, task.getState());
            assertEquals("Evening News", task.getTitle());
            assertEquals(channel.getId(), task.getChannel().getId());
            assertTrue(task.getRuleId() != null);
            long start = (programme.getStartTime() + 59_999L) / 60_000L * 60_000L;
            assertEquals(start, task.getStart());
            assertEquals(start + 3_600_000L, task.getEnd());
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
            assertEquals(start, alarm.getTriggerAtMs());
            assertEquals(task.getId(), shadowOf(alarm.operation).getSavedIntent().getStringExtra("id"));
        }
    }
}
