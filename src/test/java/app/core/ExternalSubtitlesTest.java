package app.core;

import static app.core.LiveTvTest.await;
import static app.core.LiveTvTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.Tracks;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An external subtitle file added from the device while a channel plays: the Subtitles
 * sheet's "Add subtitles", "From device", the system file picker's answer, and the player.
 */
@RunWith(RobolectricTestRunner.class)
public final class ExternalSubtitlesTest {
    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;
    private Path root;

    @Before
    public void setUp() throws Exception {
        streams = AudioTracksTest.audioStream();
        root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\n"
                + url() + "\n");
        host = new PlaylistServer(0, root);
        activity = LiveTvTest.withTv(host);
        activity.playChannel((Channel) ((List<?>) activity.channelGroup.playlist.channels).get(0));
        await(() -> activity.player != null);
    }

    private String url() {
        return "http://127.0.0.1:" + streams.getAddress().getPort() + "/duo.ts";
    }

    @After
    public void tearDown() {
        LiveTvTest.release(host, streams);
    }

    /** The label of the text track the player shows, or null. */
    static String shownSubtitle(MainActivity activity) {
        if (activity.player == null) {
            return null;
        }
        for (Tracks.Group group : activity.player.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_TEXT && group.isSelected()) {
                return group.getTrackFormat(0).label;
            }
        }
        return null;
    }

    /** Picks file in the system picker from the Subtitles sheet's Add subtitles, From device. */
    private void pickFromDevice(File file) {
        // The device's document picker.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*"), picker);

        new ControlsAction(activity.screen.getPlayerControls(), 9).invoke();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.main_add_subtitles_4b029a));
        // The sheet's help speaks of the subtitle files it takes.
        String help = activity.getString(R.string.main_you_can_select_a_file_with_a_95e2b0);
        assertTrue(help, help.contains("SRT") && LiveTvTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), help) != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.main_from_device_usb_4f0e9f));

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void subtitleFilePickedOnTheDeviceIsLoadedIntoThePlayer() throws Exception {
        File file = root.resolve("news.srt").toFile();
        Files.writeString(file.toPath(), "1\n00:00:00,000 --> 00:01:00,000\nHello\n");
        pickFromDevice(file);
        await(() -> "news.srt".equals(shownSubtitle(activity)));
        assertEquals(url(), String.valueOf(activity.player.getCurrentMediaItem().localConfiguration.uri));
    }

    @Test
    public void fileThatIsNoSubtitleIsRefusedWithAMessage() throws Exception {
        File file = root.resolve("notes.txt").toFile();
        Files.writeString(file.toPath(), "not a subtitle");
        pickFromDevice(file);
        String refused = activity.getString(R.string.main_subtitles_were_not_loaded_e397b9);
        await(() -> LiveTvTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refused) != null);
        assertEquals(0, activity.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.size());
        assertEquals(null, shownSubtitle(activity));
    }
}
