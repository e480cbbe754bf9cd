package app.core;

import static app.core.LiveTvTest.find;
import static app.core.LiveTvTest.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.media3.common.Player;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My recordings: a finished recording plays its own file (recording://), not the live channel, and the
 * player opens it (its part carries a stream a player can read: PSI with CRCs, MPEG audio with PTS).
 */
@RunWith(RobolectricTestRunner.class)
public final class PlayRecordingTest {

    static String playing(MainActivity activity) {
        Player p = activity.player;
        return p.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void aRowClickAndTheMenusPlayPlayTheRecordingsFile() throws Exception {
        MainActivity activity = EpgTestApp.started();
        MyRecordingsTest.finished(activity, TaskStoreTest.CHANNEL, "Late Show", TsStreams.audio(3.0));
        activity.personalPanels().openRecordings();
        idle();
        View row = MyRecordingsTest.row(activity, "Late Show");

        // The start is applied on the click itself; the player is looked at before it prepares.
        row.performClick();
        assertEquals("recording://rec-1/video.m3u8", playing(activity));
        assertEquals("rec-1", activity.currentRecording.task.getId());
        LiveTvTest.await(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(null, activity.player.getPlayerError());

        activity.stopPlayback(true);
        row.performLongClick();
        idle();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(menu, activity.getString(R.string.personal_recording_play)).performClick();
        assertEquals("recording://rec-1/video.m3u8", playing(activity));
    }

    @Test
    public void aRecordingWhoseFilesAreGoneSaysSo() throws Exception {
        MainActivity activity = EpgTestApp.started();
        kotlin.io.FilesKt.deleteRecursively(MyRecordingsTest.finished(activity, TaskStoreTest.CHANNEL, "Late Show", TsStreams.audio(3.0)));
        activity.personalPanels().openRecordings();
        idle();

        // The row's click says why it cannot play, and the app goes on.
        MyRecordingsTest.row(activity, "Late Show").performClick();
        idle();
        assertEquals(activity.getString(R.string.provider_record_folder_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.currentRecording);
    }

    @After
    public void releasePlayers() {
        Players.releaseAll();
    }
}
