package bg.orbit.tv;

import static app.core.LiveTvTest.find;
import static app.core.LiveTvTest.idle;
import static bg.orbit.tv.ProgrammeReminderTest.addSource;
import static bg.orbit.tv.ProgrammeReminderTest.playlists;
import static bg.orbit.tv.ProgrammeReminderTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.Channel;
import app.core.RecordingScheduler2;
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
import org.robolectric.shadows.ShadowDialog;

/** A reminder is cancelled from My list: its alarm goes and it no longer waits. */
@RunWith(RobolectricTestRunner.class)
public final class CancelReminderTest {
    PlaylistServer server;

    @After
    public void stop() {
        ProgrammeReminderTest.release(server);
    }

    @Test
    public void aReminderIsCancelledFromMyList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = start(true);
        server = playlists();
        Channel channel = addSource(activity, server);
        long now = System.currentTimeMillis();
        TvTask reminder = new TvTask("rem-1", ReminderKind.REMIND, channel, "Evening News", now + 3_600_000L, now + 7_200_000L, null, null, null, 0x7000);
        try (TaskStore store = new TaskStore(app, change -> Unit.INSTANCE)) {
            store.saveTask(reminder);
        }
        RecordingScheduler2.scheduleTask(app, reminder);

        activity.personalPanels().openMyList();
        idle();
        View root = activity.getWindow().getDecorView();
        find(root, activity.getString(R.string.personal_reminders_short)).performClick();
        idle();
        List<String> shown = StartApp.shownTexts(root);
        assertTrue(shown.toString(), shown.contains("Evening News") && shown.contains(activity.getString(R.string.personal_edit_reminder)));
        // Its edit opens the one-time recording dialog, which records: unpaid, the premium sheet shows instead.
        find(root, activity.getString(R.string.personal_edit_reminder)).performClick();
        idle();
        assertEquals(activity.getString(R.string.premium_title), StartApp.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        ShadowDialog.getLatestDialog().dismiss();
        find(root, activity.getString(R.string.personal_cancel_reminder)).performClick();
        idle();
        idle();

        try (TaskStore store = new TaskStore(app, change -> Unit.INSTANCE)) {
            assertNull(store.findTaskById("rem-1"));
        }
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        shown = StartApp.shownTexts(root);
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.personal_no_reminders)) && !shown.contains("Evening News"));
    }

    @Test
    public void moreRemindersThanAPageLoadWithLoadMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = start(true);
        server = playlists();
        Channel channel = addSource(activity, server);
        long now = System.currentTimeMillis();
        try (TaskStore store = new TaskStore(app, change -> Unit.INSTANCE)) {
            for (int i = 0; i < 41; i++) {
                store.saveTask(new TvTask("rem-" + (100 + i), ReminderKind.REMIND, channel, "Show " + i, now + (i + 1) * 3_600_000L, now + (i + 2) * 3_600_000L, null, null, null, 0x7000));
            }
        }

        // A page holds 40; Load more brings the 41st (the earliest, listed last).
        activity.personalPanels().openMyList();
        idle();
        View root = activity.getWindow().getDecorView();
        find(root, activity.getString(R.string.personal_reminders_short)).performClick();
        idle();
        find(root, activity.getString(R.string.personal_load_more)).performClick();
        idle();
        idle();
        RecyclerView rows = root.findViewWithTag("personal:rows");
        assertEquals(41, rows.getAdapter().getItemCount());
    }
}
