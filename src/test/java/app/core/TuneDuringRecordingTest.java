package app.core;

import static app.core.LiveTvTest.idle;
import static bg.orbit.tv.StartAppTexts.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import iptv.stub.StalkerPortal;

import java.nio.file.Path;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Live TV: tuning a channel of a portal whose one stream a recording holds goes through
 * PlaybackCoordinator, which asks the viewer first; each answer does its part.
 */
@RunWith(RobolectricTestRunner.class)
public final class TuneDuringRecordingTest {
    StalkerPortal portal;

    @After
    public void close() {
        RecordingConflictTest.release(portal);
    }

    @Test
    public void tuningWhileARecordingHoldsTheStreamAsksAndEachAnswerDoesItsPart() throws Exception {
        portal = new StalkerPortal(0, StalkerPortal.readJson(Path.of("src/test/resources/iptv/stalker.json")));
        MainActivity activity = RecordingConflictTest.withPortal(portal);
        SourceRepository sources = activity.getOptionsStore();
        Channel world = (Channel) sources.loadSourceChannels("portal", () -> Unit.INSTANCE).get(1);
        // A recording of News runs: it holds the portal's one stream.
        StreamSessionManager streams = activity.getSettings().streamSessionManager();
        StreamSessionManager.openStream$default(streams, sources.findSource("portal"), "rec-live", StreamKind.RECORDING, "rec-live", "Headlines", null, 32);

        // Tuning World asks; Back leaves the screen as it was.
        activity.playChannel(world);
        idle();
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(List.of(activity.getString(R.string.upstream_recording_holds_title), activity.getString(R.string.upstream_recording_holds_detail),
                activity.getString(R.string.upstream_recording_holds_continue), activity.getString(R.string.upstream_recording_holds_stop),
                activity.getString(R.string.main_back_f6dab0)), shown(question.getWindow().getDecorView()));
        RecordingConflictTest.answer(activity.getString(R.string.main_back_f6dab0)).performClick();
        idle();
        assertFalse(question.isShowing());
        assertNull(activity.currentChannel);
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        // Stop the recording: the recording service is asked to stop it, and World tunes.
        activity.playChannel(world);
        idle();
        RecordingConflictTest.answer(activity.getString(R.string.upstream_recording_holds_stop)).performClick();
        idle();
        Intent stop = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("STOP", stop.getAction());
        assertEquals("rec-live", stop.getStringExtra("id"));
        assertSame(world, activity.currentChannel);

        // Keep recording: World tunes beside it, and the next tune does not ask again.
        activity.stopPlayback(true);
        activity.playChannel(world);
        idle();
        RecordingConflictTest.answer(activity.getString(R.string.upstream_recording_holds_continue)).performClick();
        idle();
        assertSame(world, activity.currentChannel);
        Dialog answered = ShadowDialog.getLatestDialog();
        activity.stopPlayback(true);
        activity.playChannel(world);
        idle();
        assertSame(answered, ShadowDialog.getLatestDialog());
        assertSame(world, activity.currentChannel);
    }
}
