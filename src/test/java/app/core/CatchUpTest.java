package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import androidx.media3.common.Player;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Job: watch catch-up of a past programme; the M3U channel's catchup-source gives the archive link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CatchUpTest extends EpgTestApp {
    @Test
    public void pastProgrammePlaysFromTheCatchupSource() {
        MainActivity activity = EpgTestApp.withHome(server);
        GuideBrowseTest.openGuide(activity);
        Channel alpha = (Channel) activity.screen.channelRows.get(0);
        long now = System.currentTimeMillis();
        Map guide = activity.getSettings().guideRepository().groupProgrammesForChannels(List.of(alpha),
                new GuideTimeSpan(now - 3 * 3600000L, now - 60000L), RequestAudience.VIEWER);
        Programme morning = (Programme) ((List) guide.get(alpha.getId())).get(0);
        assertEquals("Alpha Morning", morning.getTitle());

        ProviderCatchUpTest.watchCatchUp(activity, morning);
        ChannelPlaybackController playback = activity.getPlaybackState();
        // The catchup-source, resolved against the channel's live address, with the programme's start
        // and the time now (in seconds) filled in.
        String expected = HttpUtils.resolveUrl(alpha.getUrl(), "streams/alpha.ts?utc=" + morning.getStart() / 1000 + "&lutc=");
        assertEquals(expected, playback.streamUrl.substring(0, playback.streamUrl.indexOf("lutc=") + 5));
        long lutc = Long.parseLong(playback.streamUrl.substring(playback.streamUrl.indexOf("lutc=") + 5));
        assertEquals(now / 1000, lutc, 60);
        assertNotNull(activity.archiveEntry);
    }

    @Test
    public void programmeOlderThanTheArchiveIsRefused() {
        MainActivity activity = EpgTestApp.withHome(server);
        Channel alpha = (Channel) activity.channelGroup.playlist.channels.get(0);
        long now = System.currentTimeMillis();
        // catchup-days="2": a programme of three days ago is out of the archive.
        Programme old = new Programme(now - 3 * 86400000L, now - 3 * 86400000L + 3600000L, alpha.getEpgId(), "Old news", null, "");
        try {
            activity.getOptionsStore().openChannelStream(alpha, old);
            throw new AssertionError("no archive link expected");
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof ProviderException);
            assertEquals("provider.archive.outside_available", e.getMessage());
        }
    }

    /** The viewer drags the controls' seek bar over a programme played from the archive: the player moves within the archive stream. */
    @Test
    public void seekBarMovesWithinTheArchive() throws Exception {
        HttpServer archive = TsStreams.serve(200, TsStreams.audio(60.0));
        try {
            Path folder = Files.createTempDirectory("catchup");
            String base = "http://127.0.0.1:" + archive.getAddress().getPort();
            Files.writeString(folder.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"alpha.tv\" catchup=\"default\" catchup-days=\"2\" catchup-source=\""
                    + base + "/archive.ts?utc={utc}\",Alpha TV\n" + base + "/live.ts\n");
            server.close();
            server = new PlaylistServer(0, folder);
            MainActivity activity = EpgTestApp.withHome(server);
            Channel alpha = (Channel) activity.channelGroup.playlist.channels.get(0);
            long now = System.currentTimeMillis();
            Programme earlier = new Programme(now - 2 * 3600000L, now - 3600000L, alpha.getEpgId(), "Earlier", null, "");
            String url = ProviderCatchUpTest.watchCatchUp(activity, earlier);
            LiveTvTest.await(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);

            // The archive's timeline runs from the programme start to now; the drag to 5 per mille is 36 s in.
            PlayerControls controls = activity.screen.getPlayerControls();
            SeekBar bar = controls.getSeekBar();
            SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
            drag.onStartTrackingTouch(bar);
            bar.setProgress(5);
            drag.onProgressChanged(bar, 5, true);
            drag.onStopTrackingTouch(bar);
            long target = controls.getSeekWindow().interpolate(5) - earlier.getStart();
            assertEquals(target, activity.player.getCurrentPosition(), 1000);
            // The seek stays in the same archive stream, the programme still the one that plays.
            assertEquals(url, activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
            assertEquals(earlier, activity.archiveEntry);
            LiveTvTest.await(() -> activity.player.getPlaybackState() == Player.STATE_READY);
            assertEquals(null, activity.player.getPlayerError());
            assertEquals(target, activity.player.getCurrentPosition(), 2000);
        } finally {
            archive.stop(0);
        }
    }

    /**
     * The viewer opens the playing channel's archive from the controls' archive button, picks the day of a past
     * programme, then the programme: it plays from the archive.
     */
    @Test
    public void archivePageListsTheDaysProgrammesAndPlaysOne() {
        MainActivity activity = EpgTestApp.withHome(server);
        View window = openArchive(activity);
        // catchup-days="2": today and yesterday.
        EpgTestApp.waitFor(() -> window.findViewWithTag("day:1") != null);
        assertEquals(null, window.findViewWithTag("day:2"));

        long now = System.currentTimeMillis();
        long hour = now - now % 3600000L;
        // The guide's "Alpha Morning" ran the hour before this one; "Alpha Live" began at the full hour.
        long morning = hour - 3600000L;
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        midnight.set(java.util.Calendar.MILLISECOND, 0);
        LiveTvTest.click(window.findViewWithTag(morning < midnight.getTimeInMillis() ? "day:1" : "day:0"));
        EpgTestApp.waitFor(() -> window.findViewWithTag("programme:" + morning) != null);
        LiveTvTest.click(window.findViewWithTag("programme:" + morning));
        ChannelPlaybackController playback = activity.getPlaybackState();
        EpgTestApp.waitFor(() -> playback.streamUrl != null && playback.streamUrl.contains("utc="));
        assertTrue(playback.streamUrl, playback.streamUrl.contains("utc=" + morning / 1000 + "&"));
        assertEquals("Alpha Morning", activity.archiveEntry.getTitle());
    }

    /** Plays the first channel and opens its archive from the controls (on a touch screen, in their More menu). */
    static View openArchive(MainActivity activity) {
        activity.playChannel((Channel) activity.channelGroup.playlist.channels.get(0));
        EpgTestApp.waitFor(() -> activity.screen.playingChannel != null);
        new ControlsAction(activity.screen.getPlayerControls(), 3).invoke();
        View menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        LiveTvTest.click(LiveTvTest.find(menu, activity.getString(R.string.player_archive)));
        return activity.getWindow().getDecorView();
    }

    /** A day of the archive without programmes (this playlist names no guide) says so. */
    @Test
    public void archiveDayWithoutProgrammesSaysSo() throws Exception {
        Path folder = Files.createTempDirectory("archive");
        Files.writeString(folder.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 catchup=\"default\" catchup-days=\"3\" catchup-source=\"a.ts?utc={utc}\",Alpha TV\nlive.ts\n");
        server.close();
        server = new PlaylistServer(0, folder);
        MainActivity activity = EpgTestApp.withHome(server);
        View window = openArchive(activity);
        EpgTestApp.waitFor(() -> window.findViewWithTag("day:2") != null);
        LiveTvTest.click(window.findViewWithTag("day:2"));
        String empty = activity.getString(R.string.archive_empty_day);
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, empty) != null);
    }
}
