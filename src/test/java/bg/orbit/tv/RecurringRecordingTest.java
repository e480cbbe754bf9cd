package bg.orbit.tv;

import static app.core.LiveTvTest.find;
import static app.core.LiveTvTest.idle;
import static bg.orbit.tv.ProgrammeReminderTest.addSource;
import static bg.orbit.tv.ProgrammeReminderTest.fromMenu;
import static bg.orbit.tv.ProgrammeReminderTest.playlists;
import static bg.orbit.tv.ProgrammeReminderTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import app.core.Channel;
import app.core.ItemStatus;
import app.core.Programme;
import app.core.ReminderKind;
import app.core.TaskStore;
import app.core.TvTask;

import iptv.stub.PlaylistServer;

import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        ProgrammeReminderTest.release(server);
    }

    @Test
    public void aCustomRecordingFromTheGuideSavesARuleAndSetsItsNextRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = start(true);
        server = playlists();
        Channel channel = addSource(activity, server);
        Programme programme = fromMenu(activity, channel, R.string.programme_custom_recording);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<String> texts = StartApp.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("Title: Evening News") && texts.contains("Duration: 60 min"));
        find(root, activity.getString(R.string.form_save)).performClick();
        idle();
        idle();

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
