package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bg.orbit.tv.MainActivity;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's controls, shown as a channel starts, hide by themselves after the viewer's controls timeout. */
@RunWith(RobolectricTestRunner.class)
public final class ControlsTimeoutTest {

    @Test
    public void theControlsHideTheChosenSecondsAfterTheyShow() throws Exception {
        HttpServer streams = TsStreams.live();
        Path root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\",One\nhttp://127.0.0.1:"
                + streams.getAddress().getPort() + "/one.ts\n");
        PlaylistServer host = new PlaylistServer(0, root);
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("viewer", 0).edit().putInt("ui_controls_seconds", 3).commit();
            MainActivity activity = LiveTvTest.withTv(host);
            activity.playChannel(LiveTvTest.channel(activity, "One"));
            LiveTvTest.await(() -> activity.screen.layers.isInStack("controls"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(activity.screen.layers.isInStack("controls"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(activity.screen.layers.isInStack("controls"));
        } finally {
            LiveTvTest.release(host, streams);
        }
    }
}
