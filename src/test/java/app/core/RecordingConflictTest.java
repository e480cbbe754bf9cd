package app.core;

import static app.core.LiveTvTest.find;
import static app.core.LiveTvTest.idle;
import static bg.orbit.tv.StartAppTexts.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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
 * The one-stream question: while a recording holds a portal's only stream, a start on that portal
 * asks the viewer (PlaybackCoordinator), and each answer does its part.
 */
@RunWith(RobolectricTestRunner.class)
public final class RecordingConflictTest {
    StalkerPortal portal;

    @After
    public void close() {
        release(portal);
    }

    /** Releases the players and closes the portal, if it was opened. */
    static void release(StalkerPortal portal) {
        Players.releaseAll();
        if (portal != null) {
            portal.close();
        }
    }

    /** The app started with the portal added as the Stalker source "portal", its channels fetched. */
    static MainActivity withPortal(StalkerPortal portal) {
        MainActivity activity = EpgTestApp.started();
        SourceRepository sources = activity.getOptionsStore();
        Config config = (Config) sources.addSources("[{\"id\":\"portal\",\"name\":\"Portal\",\"kind\":\"STALKER\",\"address\":\""
                + portal.baseUrl() + "/c/\",\"mac\":\"00:1A:79:12:34:56\"}]", c -> Unit.INSTANCE).get(0);
        sources.refresh(p -> Unit.INSTANCE, config);
        return activity;
    }

    static View answer(String label) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    @Test
    public void aStartOnTheHeldPortalAsksAndEachAnswerDoesItsPart() throws Exception {
        portal = new StalkerPortal(0, StalkerPortal.readJson(Path.of("src/test/resources/iptv/stalker.json")));
        MainActivity activity = withPortal(portal);
        SourceRepository sources = activity.getOptionsStore();
        List channels = sources.loadSourceChannels("portal", () -> Unit.INSTANCE);
        Channel world = (Channel) channels.get(1);

        // A recording of News runs: it holds the portal's one stream (the session RecordingTask keeps while it captures).
        StreamSessionManager streams = activity.getSettings().streamSessionManager();
        StreamSessionManager.openStream$default(streams, sources.findSource("portal"), "rec-live", StreamKind.RECORDING, "rec-live", "Headlines", null, 32);
        // A finished recording of World waits in My recordings.
        MyRecordingsTest.finished(activity, world, "World Report", TsStreams.audio(3.0));
        activity.personalPanels().openRecordings();
        idle();
        View row = MyRecordingsTest.row(activity, "World Report");

        // The question shows, and Back leaves everything as it was.
        row.performClick();
        idle();
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(List.of(activity.getString(R.string.upstream_recording_holds_title), activity.getString(R.string.upstream_recording_holds_detail),
                activity.getString(R.string.upstream_recording_holds_continue), activity.getString(R.string.upstream_recording_holds_stop),
                activity.getString(R.string.main_back_f6dab0)), shown(question.getWindow().getDecorView()));
        answer(activity.getString(R.string.main_back_f6dab0)).performClick();
        idle();
        assertFalse(question.isShowing());
        assertNull(activity.currentRecording);
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        // Stop the recording: the recording service is asked to stop it, and the start goes on.
        row.performClick();
        idle();
        answer(activity.getString(R.string.upstream_recording_holds_stop)).performClick();
        idle();
        Intent stop = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("STOP", stop.getAction());
        assertEquals("rec-live", stop.getStringExtra("id"));
        assertEquals("recording://rec-1/video.m3u8", PlayRecordingTest.playing(activity));

        // The other answer (the recording goes on beside): the start goes on, and the next one does not ask again.
        activity.stopPlayback(true);
        row.performClick();
        idle();
        answer(activity.getString(R.string.upstream_recording_holds_continue)).performClick();
        idle();
        assertEquals("recording://rec-1/video.m3u8", PlayRecordingTest.playing(activity));
        Dialog answered = ShadowDialog.getLatestDialog();
        activity.stopPlayback(true);
        row.performClick();
        idle();
        assertSame(answered, ShadowDialog.getLatestDialog());
        assertEquals("recording://rec-1/video.m3u8", PlayRecordingTest.playing(activity));
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }
}
