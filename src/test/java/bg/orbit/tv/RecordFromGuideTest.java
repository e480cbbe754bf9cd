package bg.orbit.tv;

import app.core.Players;
import static app.core.LiveTvTest.find;
import static app.core.LiveTvTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.view.View;

import app.core.Channel;
import app.core.KeyStoreStandIn;
import app.core.TaskStore;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Recording a programme from the guide's programme menu. */
@RunWith(RobolectricTestRunner.class)
public final class RecordFromGuideTest {
    static final Channel CHANNEL = new Channel("src:1", "One", "http://127.0.0.1:9/1.ts", "", "", "",
            Collections.emptyMap(), "src", "", "", 0, "", "", false, false, null);

    @Test
    public void recordingAProgrammeIsTriedFromBehindThePremiumGate() throws Exception {
        KeyStoreStandIn.install();
        MainActivity activity = StartApp.startWithLibraries();
        ProgrammeReminderTest.fromMenu(activity, CHANNEL, R.string.main_record_programme_66a8e7);

        // The billing stand-in answers unpaid: the premium sheet shows and nothing is scheduled.
        Dialog gate = ShadowDialog.getLatestDialog();
        List<String> texts = StartApp.shownTexts(gate.getWindow().getDecorView());
        assertEquals(activity.getString(R.string.premium_title), texts.get(0));
        try (TaskStore store = new TaskStore(RuntimeEnvironment.getApplication(), change -> null)) {
            assertTrue(store.loadTasks().isEmpty());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @After
    public void releasePlayers() {
        Players.releaseAll();
    }
}
