package bg.orbit.tv;

import static app.core.LiveTvTest.find;
import static app.core.LiveTvTest.idle;
import static bg.orbit.tv.ProgrammeReminderTest.addSource;
import static bg.orbit.tv.ProgrammeReminderTest.fromMenu;
import static bg.orbit.tv.ProgrammeReminderTest.playlists;
import static bg.orbit.tv.ProgrammeReminderTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;

import app.core.Channel;
import app.core.KeyStoreStandIn;
import app.core.TaskStore;

import iptv.stub.PlaylistServer;

import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A custom recording from the guide: its rule records, so it is tried from behind the premium gate. */
@RunWith(RobolectricTestRunner.class)
public final class RecurringRecordingTest {
    PlaylistServer server;

    @After
    public void stop() {
        ProgrammeReminderTest.release(server);
    }

    @Test
    public void aCustomRecordingFromTheGuideWaitsBehindThePremiumGate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = start(true);
        server = playlists();
        Channel channel = addSource(activity, server);
        fromMenu(activity, channel, R.string.programme_custom_recording);

        // The billing stand-in answers unpaid: the premium sheet shows, no rule form, nothing is set to record.
        List<String> texts = StartApp.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(activity.getString(R.string.premium_title), texts.get(0));
        assertTrue(texts.toString(), !texts.contains("Title: Evening News"));
        try (TaskStore store = new TaskStore(app, change -> Unit.INSTANCE)) {
            assertTrue(store.loadTasks().isEmpty());
        }
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void aRecurringRecordingFromMyRecordingsWaitsBehindThePremiumGate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyStoreStandIn.install();
        MainActivity activity = StartApp.startWithLibraries();
        server = playlists();
        Channel channel = addSource(activity, server);
        activity.playChannel(channel);
        idle();

        // My recordings, its settings: Recurring recordings, then the playing channel's new schedule.
        activity.personalPanels().openRecordings();
        idle();
        java.util.ArrayList<android.view.View> settings = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(settings, activity.getString(R.string.personal_recording_settings), android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        settings.get(0).performClick();
        idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.main_recurring_recordings_f3be4d)).performClick();
        idle();
        String schedule = activity.getString(R.string.recording_new_schedule, channel.getName());
        SourcesTest.waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), schedule) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), schedule).performClick();
        idle();

        assertEquals(activity.getString(R.string.premium_title), StartApp.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        try (TaskStore store = new TaskStore(app, change -> Unit.INSTANCE)) {
            assertTrue(store.loadTasks().isEmpty());
        }
    }
}
