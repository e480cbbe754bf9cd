package app.core;

import static org.junit.Assert.assertEquals;

import android.view.View;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import iptv.stub.StalkerPortal;
import iptv.stub.XtreamServer;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: watch catch-up over Xtream (/timeshift/) and Stalker (archive create_link). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ProviderCatchUpTest {
    XtreamServer xtream;
    StalkerPortal portal;

    @Before
    public void startServers() throws Exception {
        xtream = new XtreamServer(0, XtreamServer.readJson(Path.of("src/test/resources/iptv/xtream.json")));
        portal = new StalkerPortal(0, StalkerPortal.readJson(Path.of("src/test/resources/iptv/stalker.json")));
    }

    @After
    public void stopServers() {
        Players.releaseAll();
        xtream.close();
        portal.close();
    }

    /** Browses the channel's guide back over the last hours (as the guide asks its source) and takes the first programme. */
    static Programme firstPast(MainActivity activity, Channel channel) {
        long now = System.currentTimeMillis();
        GuideTimeSpan past = new GuideTimeSpan(now - 4 * 3600000L, now - 60000L);
        activity.openScreen("guide");
        activity.loadEpgChannels(new java.util.ArrayList(List.of(channel)), past, false);
        Map[] guide = new Map[1];
        EpgTestApp.waitFor(() -> ((List<Programme>) (guide[0] = activity.getSettings().guideRepository()
                .groupProgrammesForChannels(List.of(channel), past, RequestAudience.VIEWER)).get(channel.getId()))
                .stream().anyMatch(p -> p.getEnd() < now));
        return (Programme) ((List) guide[0].get(channel.getId())).get(0);
    }

    /** Opens the programme's panel and taps "Watch catch-up"; returns the address the player was given. */
    static String watchCatchUp(MainActivity activity, Programme programme) {
        View window = activity.getWindow().getDecorView();
        activity.screen.showProgrammeDetails(programme);
        String watch = activity.getString(R.string.main_watch_catch_up_6d523a);
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, watch) != null);
        LiveTvTest.find(window, watch).performClick();
        ChannelPlaybackController playback = activity.getPlaybackState();
        EpgTestApp.waitFor(() -> playback.streamUrl != null);
        return playback.streamUrl;
    }

    @Test
    public void xtreamPastProgrammePlaysFromTimeshift() {
        MainActivity activity = EpgTestApp.withSource("{\"id\":\"panel\",\"name\":\"Panel\",\"kind\":\"XTREAM\",\"address\":\""
                + xtream.baseUrl() + "\",\"username\":\"viewer\",\"password\":\"s3cret\"}", "panel");
        EpgTestApp.waitFor(() -> !activity.channelGroup.playlist.channels.isEmpty());
        Channel news = (Channel) activity.channelGroup.playlist.channels.get(0);
        assertEquals("News One", news.getName());
        Programme morning = firstPast(activity, news);
        assertEquals("Morning Report", morning.getTitle());
        String url = watchCatchUp(activity, morning);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Sofia"));
        assertEquals(xtream.baseUrl() + "/timeshift/viewer/s3cret/60/" + format.format(new Date(morning.getStart())) + "/101.ts", url);
        // The programme plays from the archive: the activity holds it as what plays.
        assertEquals(morning, activity.archiveEntry);
    }

    @Test
    public void stalkerPastProgrammePlaysFromTheArchiveLink() {
        MainActivity activity = EpgTestApp.withSource("{\"id\":\"mag\",\"name\":\"Portal\",\"kind\":\"STALKER\",\"address\":\""
                + portal.baseUrl() + "/c/\",\"mac\":\"00:1A:79:12:34:56\"}", "mag");
        EpgTestApp.waitFor(() -> !activity.channelGroup.playlist.channels.isEmpty());
        Channel news = (Channel) activity.channelGroup.playlist.channels.get(0);
        assertEquals("Portal News", news.getName());
        Programme early = firstPast(activity, news);
        assertEquals("Early Headlines", early.getTitle());
        // The portal's archive create_link answers with the programme's archive address.
        assertEquals(portal.baseUrl() + "/archive/1100.ts", watchCatchUp(activity, early));
    }
}
