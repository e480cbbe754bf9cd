package app.core;

import static app.core.LiveTvTest.click;
import static app.core.LiveTvTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The player's keys and extra controls on a live channel: typing a channel number,
 * aspect and speed, the sleep timer's menu, the diagnostics, media keys and
 * headphones unplugged. Three channels of live MPEG-TS (TsStreams) in an M3U playlist.
 */
@RunWith(RobolectricTestRunner.class)
public final class PlayerOptionsTest {
    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        streams = TsStreams.live();
        host = MultiViewTest.threeChannels(streams);
        // The first-start intro was answered before, so keys reach the player.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("viewer", 0).edit()
                .putBoolean("help_intro_shown", true).commit();
        activity = LiveTvTest.withTv(host);
        LiveTvTest.await(() -> activity.channelGroup.playlist.channels.size() == 3);
        activity.playChannel(LiveTvTest.channel(activity, "One"));
        LiveTvTest.await(() -> activity.player != null && activity.player.getPlayWhenReady() && shown().contains("One"));
    }

    @After
    public void tearDown() {
        LiveTvTest.release(host, streams);
    }

    private List<String> shown() {
        return bg.orbit.tv.StartAppTexts.texts(activity);
    }

    private String playing() {
        return activity.currentChannel == null ? null : activity.currentChannel.getName();
    }

    /** A key pressed and let go on the remote, as the window hands it to the activity. */
    private void press(int keyCode) {
        LiveTvTest.press(activity, keyCode);
    }

    /** The shown view with this text, in the dialog on top or in the window. */
    private android.view.View viewWithText(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void typedChannelNumberPlaysThatChannel() throws Exception {
        press(KeyEvent.KEYCODE_3);
        LiveTvTest.await(() -> "Three".equals(playing()) && shown().contains("Three"));

        // A number past the last channel tunes nothing, and the next number starts afresh.
        press(KeyEvent.KEYCODE_9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Three", playing());
        press(KeyEvent.KEYCODE_2);
        LiveTvTest.await(() -> "Two".equals(playing()));
    }

    @Test
    public void sleepTimerMenuStopsPlaybackAfterTheChosenTime() throws Exception {
        // The controls' More, then the Sleep timer entry of its extras.
        new ControlsAction(activity.screen.getPlayerControls(), 3).invoke();
        click(viewWithText(activity.getString(R.string.web_sleep_timer)));
        String fifteen = activity.getString(R.string.main_minutes_628d28, 15);
        LiveTvTest.await(() -> viewWithText(fifteen) != null);
        click(viewWithText(fifteen));
        assertEquals(activity.getString(R.string.main_stop_after_minutes_e8880b, 15), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(activity.player != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(null, activity.player);
    }

    @Test
    public void sleepTimerMenuOffCancelsTheTimer() throws Exception {
        new ControlsAction(activity.screen.getPlayerControls(), 3).invoke();
        click(viewWithText(activity.getString(R.string.web_sleep_timer)));
        click(viewWithText(activity.getString(R.string.main_minutes_628d28, 15)));
        new ControlsAction(activity.screen.getPlayerControls(), 3).invoke();
        click(viewWithText(activity.getString(R.string.web_sleep_timer)));
        click(viewWithText(activity.getString(R.string.main_off_4702de)));
        assertEquals(activity.getString(R.string.main_sleep_timer_disabled_6d4539), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertTrue(activity.player != null);
    }

    @Test
    public void infoKeyShowsThePlaybackDiagnostics() throws Exception {
        press(KeyEvent.KEYCODE_INFO);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiagnosticsDialog);
        DiagnosticsDialog dialog = (DiagnosticsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = dialog.messageView.getText().toString();
        assertTrue(text, text.contains(activity.getString(R.string.diagnostics_provider, "TV")));
        assertTrue(text, text.contains(activity.getString(R.string.diagnostics_mode, activity.getString(R.string.main_go_live_bf478a))));
        assertTrue(text, text.contains(activity.getString(R.string.diagnostics_engine, activity.getString(R.string.player_engine_exo))));
        assertTrue(text, text.contains(activity.getString(R.string.diagnostics_state, "")));

        // Info again closes it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO));
        assertTrue(!dialog.isShowing());

        // With VLC the diagnostics name the channel too.
        activity.getPrefsState().edit().putString("player_engine", "vlc").commit();
        activity.playChannel(LiveTvTest.channel(activity, "Two"));
        LiveTvTest.await(() -> activity.player instanceof PlaybackController);
        press(KeyEvent.KEYCODE_INFO);
        String vlc = ((DiagnosticsDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString();
        assertTrue(vlc, vlc.startsWith("Two"));
        assertTrue(vlc, !vlc.contains(activity.getString(R.string.diagnostics_current_stream)));
    }

    @Test
    public void channelKeysZapUpAndDown() throws Exception {
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        LiveTvTest.await(() -> "Two".equals(playing()) && shown().contains("Two"));
        press(KeyEvent.KEYCODE_CHANNEL_DOWN);
        LiveTvTest.await(() -> "One".equals(playing()));
    }

    @Test
    public void remoteSpeedCommandChangesThePlayersSpeed() throws Exception {
        // As the web panel's "action" route sends it.
        JsonObject speed = new JsonObject();
        speed.addString("action", "speed");
        speed.addNumber("value", 1.5);
        ScreenCommandHandler remote = new ScreenCommandHandler(activity.getSettings().screenController, activity.getRecordingsState(), null);
        remote.execute(speed);
        assertEquals(1.5f, activity.player.getPlaybackParameters().speed, 0.001f);

        // A speed outside 0.25 to 4 is refused and changes nothing.
        JsonObject tooFast = new JsonObject();
        tooFast.addString("action", "speed");
        tooFast.addNumber("value", 8);
        try {
            remote.execute(tooFast);
            throw new AssertionError("accepted");
        } catch (RuntimeException expected) {
            // refused by the command's schema
        }
        assertEquals(1.5f, activity.player.getPlaybackParameters().speed, 0.001f);
    }

    /** The viewer leaves the TV (the activity stops): the agent's playback controls take the lease. */
    private void viewerAway() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
    }

    /** The agent's "application.control" call, made off the main thread as the agent's server makes it. */
    private JsonElement control(AgentController agent, String action, JsonObject parameters) throws Exception {
        JsonObject call = new JsonObject();
        call.addString("action", action);
        call.add("parameters", parameters);
        java.util.concurrent.FutureTask<JsonElement> task = new java.util.concurrent.FutureTask<>(
                () -> agent.handleCall("agent", "application.control", call));
        new Thread(task).start();
        LiveTvTest.await(task::isDone);
        return task.get();
    }

    @Test
    public void agentSetsTheVolumeAndMutes() throws Exception {
        // The viewer let the agent in and gave it control (settings).
        activity.getPrefsState().edit().putBoolean("agent_enabled", true).putBoolean("agent_control", true).commit();
        AgentController agent = new AgentController(activity, activity.getSettings(), new BaseComponent());
        viewerAway();
        android.media.AudioManager audio = activity.getSystemService(android.media.AudioManager.class);

        JsonObject volume = new JsonObject();
        volume.addNumber("percent", 60);
        control(agent, "volume", volume);
        assertEquals((int) (audio.getStreamMaxVolume(3) * 60 / 100.0F), audio.getStreamVolume(3));

        JsonObject mute = new JsonObject();
        mute.addBoolean("muted", true);
        control(agent, "mute", mute);
        assertTrue(audio.isStreamMute(3));
    }

    @Test
    public void agentAspectCommandResizesThePictureAndIsKept() throws Exception {
        activity.getPrefsState().edit().putBoolean("agent_enabled", true).putBoolean("agent_control", true).commit();
        AgentController agent = new AgentController(activity, activity.getSettings(), new BaseComponent());
        viewerAway();
        assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.screen.getPlayerView().getResizeMode());

        JsonObject zoom = new JsonObject();
        zoom.addNumber("mode", 4);
        control(agent, "aspect", zoom);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.screen.getPlayerView().getResizeMode());

        // The next start shows the picture the same way.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM, next.screen.getPlayerView().getResizeMode());
    }

    @Test
    public void mediaKeysPauseAndPlay() throws Exception {
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(!activity.player.getPlayWhenReady());
        press(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(activity.player.getPlayWhenReady());
        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertTrue(!activity.player.getPlayWhenReady());
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void headphonesUnpluggedPausePlayback() throws Exception {
        activity.sendBroadcast(new android.content.Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        LiveTvTest.await(() -> !activity.player.getPlayWhenReady());

        // The same with the VLC engine (PlaybackController).
        activity.getPrefsState().edit().putString("player_engine", "vlc").commit();
        activity.playChannel(LiveTvTest.channel(activity, "Two"));
        LiveTvTest.await(() -> activity.player instanceof PlaybackController && activity.player.getPlayWhenReady());
        activity.sendBroadcast(new android.content.Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        LiveTvTest.await(() -> !activity.player.getPlayWhenReady());
    }
}
