package app.core;

import static app.core.LiveTvTest.find;
import static app.core.LiveTvTest.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.media3.common.Player;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        KeyStoreStandIn.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A device always has its native library folder (the update checker reads it); Robolectric leaves it unset.
        activity.getApplicationContext().getApplicationInfo().nativeLibraryDir = "/data/app/bg.orbit.tv/lib/x86_64";
        long now = System.currentTimeMillis();
        File folder = new File(activity.getExternalFilesDir(null), "recordings/rec-1");
        folder.mkdirs();
        Files.write(new File(folder, "video.m3u8").toPath(), "#EXTM3U\n#EXTINF:3.0,\npart-0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "part-0.ts").toPath(), TsStreams.audio(3.0));
        TvTask done = TvTask.copy(new TvTask("rec-1", ReminderKind.RECORD, TaskStoreTest.CHANNEL, "Late Show", now - 7_200_000L, now - 3_600_000L, null, null, null, 0x7000),
                null, null, 0L, 0L, ItemStatus.COMPLETE, TsStreams.audio(3.0).length, "video.m3u8", null, null, null, null, 0x7E3F);
        try (TaskStore store = new TaskStore(activity, change -> null)) {
            store.saveTask(done);
        }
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

    @After
    public void releasePlayers() {
        Players.releaseAll();
    }
}
