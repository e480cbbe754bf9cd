package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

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
import org.robolectric.annotation.Config;

/**
 * The player's controls, shown as a channel starts, hide by themselves after the viewer's controls timeout; on a
 * TV, OK on the full-screen player brings them back with the remote's keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public final class ControlsTimeoutTest {

    @Test
    public void theControlsHideTheChosenSecondsAfterTheyShowAndOkBringsThemBackWithTheKeys() throws Exception {
        HttpServer streams = TsStreams.live();
        Path root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\",One\nhttp://127.0.0.1:"
                + streams.getAddress().getPort() + "/one.ts\n");
        PlaylistServer host = new PlaylistServer(0, root);
        try {
            // The first-start intro was answered before, so keys reach the player.
            RuntimeEnvironment.getApplication().getSharedPreferences("viewer", 0).edit().putInt("ui_controls_seconds", 3)
                    .putBoolean("help_intro_shown", true).commit();
            MainActivity activity = LiveTvTest.withTv(host);
            // Watched with VLC, whose stand-in plays, so the player's Pause has something to pause.
            activity.getPrefsState().edit().putString("player_engine", "vlc").commit();
            activity.playChannel(LiveTvTest.channel(activity, "One"));
            LiveTvTest.await(() -> activity.screen.layers.isInStack("controls"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(activity.screen.layers.isInStack("controls"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(activity.screen.layers.isInStack("controls"));

            // The guide's preview of the playing channel opens it full screen; OK there brings the controls up,
            // the D-pad walks their buttons (Guide, Channels, Rewind, Pause) and OK on Pause pauses the player.
            activity.screen.showPlayer();
            LiveTvTest.await(() -> activity.player.isPlaying());
            LiveTvTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
            PlayerControls controls = activity.screen.getPlayerControls();
            assertTrue(activity.screen.layers.isInStack("controls") && controls.getButtons().get(0).hasFocus());
            for (int i = 0; i < 3; i++) {
                LiveTvTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            assertTrue(controls.getPauseButton().hasFocus());
            LiveTvTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
            LiveTvTest.await(() -> !activity.player.isPlaying());
        } finally {
            LiveTvTest.release(host, streams);
        }
    }
}
