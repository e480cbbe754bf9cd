package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import iptv.stub.PlaylistServer;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: watch catch-up of a past programme; the M3U channel's catchup-source gives the archive link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CatchUpTest {
    PlaylistServer server;

    @Before
    public void startServer() throws Exception {
        server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath());
    }

    @After
    public void stopServer() {
        Players.releaseAll();
        server.close();
    }

    @Test
    public void pastProgrammePlaysFromTheCatchupSource() {
        MainActivity activity = EpgTestApp.withPlaylist("{\"id\":\"home\",\"name\":\"Home\",\"kind\":\"M3U\",\"address\":\""
                + server.baseUrl() + "/playlist.m3u\"}");
        activity.openScreen("guide");
        View window = activity.getWindow().getDecorView();
        EpgTestApp.waitFor(() -> GuideBrowseTest.anyContains(GuideBrowseTest.rows(window), "Alpha Live"));
        Channel alpha = (Channel) activity.screen.channelRows.get(0);
        long now = System.currentTimeMillis();
        Map guide = activity.getSettings().guideRepository().groupProgrammesForChannels(List.of(alpha),
                new TimeSpan3(now - 3 * 3600000L, now - 60000L), Audience2.VIEWER);
        Programme morning = (Programme) ((List) guide.get(alpha.getId())).get(0);
        assertEquals("Alpha Morning", morning.getTitle());

        activity.screen.showProgrammeDetails(morning);
        String watch = activity.getString(R.string.main_watch_catch_up_6d523a);
        EpgTestApp.waitFor(() -> ProgrammePanelTest.find(window, watch) != null);
        ProgrammePanelTest.find(window, watch).performClick();
        PlaybackController2 playback = activity.getPlaybackState();
        EpgTestApp.waitFor(() -> playback.streamUrl != null);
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
        MainActivity activity = EpgTestApp.withPlaylist("{\"id\":\"home\",\"name\":\"Home\",\"kind\":\"M3U\",\"address\":\""
                + server.baseUrl() + "/playlist.m3u\"}");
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
}
