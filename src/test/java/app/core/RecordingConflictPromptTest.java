package app.core;

import static app.core.LiveTvTest.idle;
import static bg.orbit.tv.StartAppTexts.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.recording.RecordingService;

import iptv.stub.StalkerPortal;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The recording engine's conflict prompt: a recording refused while the viewer
 * watches another channel of the same one-stream portal asks, through the service's coordinator
 * (the app's one, RecordingProvider.cache), on the activity that attached itself to it (TaskRunner5
 * kind 8); Record anyway stops what the viewer watches (kind 9), and STOP from the notification
 * answers Skip.
 */
@RunWith(RobolectricTestRunner.class)
public final class RecordingConflictPromptTest {
    StalkerPortal portal;
    final ExecutorService recorder = Executors.newSingleThreadExecutor();

    @After
    public void close() {
        recorder.shutdownNow();
        RecordingConflictTest.release(portal);
    }

    @Test
    public void aRefusedRecordingAsksTheViewerAndEachAnswerDoesItsPart() throws Exception {
        portal = new StalkerPortal(0, StalkerPortal.readJson(Path.of("src/test/resources/iptv/stalker.json")));
        MainActivity activity = RecordingConflictTest.withPortal(portal);
        SourceRepository sources = activity.getOptionsStore();
        Channel news = (Channel) sources.loadSourceChannels("portal", () -> Unit.INSTANCE).get(0);
        activity.playChannel(news);
        idle();
        assertSame(news, activity.currentChannel);

        // The scheduled recording of World is refused twice while the viewer holds the portal's one
        // stream: RecordingTask asks the service's coordinator (CaptureCoordinator.request) and waits.
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class).create();
        StreamAccount account = sources.findSource("portal");
        List holders = List.of(new HeldTask(StreamKind.VIEWER, "viewer", null, news.getName()));
        Future<Decision> first = recorder.submit(() -> service.get().viewerCoordinator.getValue()
                .request(new SyncConflict("rec-world", "World Report", account, holders)));
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(List.of(activity.getString(R.string.recording_conflict_title, "World Report"), activity.getString(R.string.recording_conflict_message),
                activity.getString(R.string.recording_conflict_record), activity.getString(R.string.recording_conflict_skip)),
                shown(prompt.getWindow().getDecorView()));

        // Record anyway: the recording goes on, and the viewer's channel stops with the message.
        RecordingConflictTest.answer(activity.getString(R.string.recording_conflict_record)).performClick();
        Decision decision = first.get(5, TimeUnit.SECONDS);
        assertEquals(RecordSkipMode.RECORD, decision.answer);
        assertFalse(decision.timedOut);
        idle();
        assertFalse(prompt.isShowing());
        assertNull(activity.currentChannel);
        assertEquals(activity.getString(R.string.recording_conflict_recording_now, "World Report"), ShadowToast.getTextOfLatestToast());

        // The next refused recording asks again; STOP from its notification answers Skip, and the
        // viewer's channel plays on.
        activity.playChannel(news);
        idle();
        Future<Decision> second = recorder.submit(() -> service.get().viewerCoordinator.getValue()
                .request(new SyncConflict("rec-late", "Late Show", account, holders)));
        idle();
        prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.recording_conflict_title, "Late Show"), shown(prompt.getWindow().getDecorView()).get(0));
        service.withIntent(new Intent(activity, RecordingService.class).setAction("STOP").putExtra("id", "rec-late")).startCommand(0, 1);
        decision = second.get(5, TimeUnit.SECONDS);
        assertEquals(RecordSkipMode.SKIP, decision.answer);
        idle();
        assertFalse(prompt.isShowing());
        assertSame(news, activity.currentChannel);
    }
}
