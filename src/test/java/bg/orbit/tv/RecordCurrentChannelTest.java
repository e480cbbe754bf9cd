package bg.orbit.tv;

import static app.core.LiveTvTest.find;
import static app.core.LiveTvTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import app.core.Channel;
import app.core.KeyStoreStandIn;
import app.core.TaskStore;

import iptv.stub.PlaylistServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My recordings, its settings sheet: recording the channel that plays is tried from behind the premium gate. */
@RunWith(RobolectricTestRunner.class)
public final class RecordCurrentChannelTest {
    PlaylistServer server;

    @After
    public void stop() {
        ProgrammeReminderTest.release(server);
    }

    @Test
    public void recordingTheCurrentChannelIsTriedFromBehindTheGate() throws Exception {
        KeyStoreStandIn.install();
        MainActivity activity = StartApp.startWithLibraries();
        server = ProgrammeReminderTest.playlists();
        Channel channel = ProgrammeReminderTest.addSource(activity, server);
        activity.playChannel(channel);
        idle();

        activity.personalPanels().openRecordings();
        idle();
        ArrayList<View> settings = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(settings, activity.getString(R.string.personal_recording_settings), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        settings.get(0).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> texts = StartApp.shownTexts(sheet.getWindow().getDecorView());
        assertEquals(List.of(activity.getString(R.string.nav_recordings), activity.getString(R.string.main_record_current_channel_9f2a04),
                activity.getString(R.string.main_recurring_recordings_f3be4d), activity.getString(R.string.main_destination_for_new_recordings_fd4045),
                activity.getString(R.string.main_recording_start_and_end_632934)), texts);

        // The billing stand-in answers unpaid: the premium sheet shows and nothing is set to record.
        find(sheet.getWindow().getDecorView(), activity.getString(R.string.main_record_current_channel_9f2a04)).performClick();
        idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate != sheet && gate.isShowing());
        assertEquals(activity.getString(R.string.premium_title), StartApp.shownTexts(gate.getWindow().getDecorView()).get(0));
        try (TaskStore store = new TaskStore(RuntimeEnvironment.getApplication(), change -> null)) {
            assertTrue(store.loadTasks().isEmpty());
        }
    }
}
