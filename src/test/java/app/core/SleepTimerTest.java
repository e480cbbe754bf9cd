package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bg.orbit.tv.MainActivity;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sleep timer: the remote's "sleep" action sets it on the shown screen, and it stops playback. */
@RunWith(RobolectricTestRunner.class)
public final class SleepTimerTest {
    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        streams = TsStreams.live();
        Path root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\",One\nhttp://127.0.0.1:"
                + streams.getAddress().getPort() + "/one.ts\n");
        host = new PlaylistServer(0, root);
        activity = LiveTvTest.withTv(host);
    }

    @After
    public void tearDown() {
        LiveTvTest.release(host, streams);
    }

    @Test
    public void sleepTimeStopsPlaybackWhenItHasPassed() throws Exception {
        activity.playChannel((Channel) activity.channelGroup.playlist.channels.get(0));
        LiveTvTest.await(() -> activity.player != null);

        // As the web panel's "action" route sends it.
        JsonObject sleep = new JsonObject();
        sleep.addString("action", "sleep");
        sleep.addNumber("minutes", 2);
        new ScreenCommandHandler(activity.getSettings().screenController, activity.getRecordingsState(), null).execute(sleep);
        assertEquals(activity.getString(bg.orbit.tv.R.string.main_stop_after_minutes_e8880b, 2),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(bg.orbit.tv.StartAppTexts.texts(activity).toString(), activity.player != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(null, activity.player);
        // Stopped by the timer, not by a failure.
        assertTrue(!bg.orbit.tv.StartAppTexts.texts(activity).contains(
                activity.getString(bg.orbit.tv.R.string.playback_failure_title)));
    }
}
