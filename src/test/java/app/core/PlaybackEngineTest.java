package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import bg.orbit.tv.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The VLC and system engines as PlaybackController presents them to the app, playing a stream that
 * a server on 127.0.0.1 serves.
 */
@RunWith(RobolectricTestRunner.class)
public final class PlaybackEngineTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    /** Requests answered 404 before the stream is served. */
    private int failFirst;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/live.ts", exchange -> {
            byte[] body = new byte[188 * 8];
            body[0] = 0x47;
            int status = requests.incrementAndGet() <= failFirst ? 404 : 200;
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            if (status == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/live.ts";
    }

    private MediaSource source(boolean live) {
        return new MediaSource(url(), Collections.emptyMap(), "OrbitTest/1", true, live, false, null, null, null, 0L,
                Collections.emptyList());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void vlcEngineTunesALiveChannelAndPauses() throws Exception {
        PlaybackController controller = new PlaybackController(new VlcPlayback(1500, activity), activity);
        controller.open(new MediaItem.Builder().setMediaId("ch1").build(), source(true));
        await(() -> controller.getPlaybackState() == Player.STATE_READY);
        assertTrue(controller.isPlaying());
        assertTrue(controller.isCurrentMediaItemLive());
        assertEquals("ch1", controller.getCurrentMediaItem().mediaId);
        assertEquals(1, requests.get());

        controller.pause();
        await(() -> !((VlcPlayback) controller.player).mediaPlayer.isPlaying());
        assertFalse(controller.getPlayWhenReady());
        controller.release();
        assertTrue(((VlcPlayback) controller.player).released);
    }

    @Test
    public void vlcFailureIsAPlayerErrorAndPrepareReconnects() throws Exception {
        failFirst = 1;
        PlaybackController controller = new PlaybackController(new VlcPlayback(1500, activity), activity);
        controller.open(new MediaItem.Builder().setMediaId("ch1").build(), source(true));
        await(() -> controller.getPlayerError() != null);
        PlaybackException error = controller.getPlayerError();
        assertEquals("vlc.error", error.getMessage());
        assertEquals(PlaybackException.ERROR_CODE_UNSPECIFIED, error.errorCode);
        assertEquals(Player.STATE_IDLE, controller.getPlaybackState());

        controller.prepare();
        await(() -> controller.getPlaybackState() == Player.STATE_READY);
        assertNull(controller.getPlayerError());
        assertEquals(2, requests.get());
    }

    /** Robolectric's MediaPlayer keeps no playback parameters; a device's does. */
    @Implements(MediaPlayer.class)
    public static final class ShadowMediaPlayerWithParams extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    @Test
    @Config(shadows = ShadowMediaPlayerWithParams.class)
    public void systemEngineStartsWhenPreparedAndMapsIoErrors() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        SystemVideoPlayer engine = new SystemVideoPlayer(activity);
        PlaybackController controller = new PlaybackController(engine, activity);
        controller.open(new MediaItem.Builder().setMediaId("film").build(), source(false));
        await(() -> controller.getPlaybackState() == Player.STATE_READY);
        assertTrue(controller.isPlaying());
        assertEquals(60_000L, controller.getDuration());
        assertFalse(controller.isCurrentMediaItemLive());

        MediaPlayer mediaPlayer = engine.mediaPlayer;
        assertNotNull(mediaPlayer);
        shadowOf(mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackException error = controller.getPlayerError();
        assertNotNull(error);
        assertEquals(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, error.errorCode);
        assertEquals("system.error.1.-1004", error.getMessage());
    }

    @Test
    public void headphonesUnpluggedPausesOnlyWhileNoisyHandlingIsOn() throws Exception {
        PlaybackController controller = new PlaybackController(new VlcPlayback(1500, activity), activity);
        controller.open(new MediaItem.Builder().setMediaId("ch1").build(), source(true));
        await(() -> controller.getPlaybackState() == Player.STATE_READY);

        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.getPlayWhenReady());

        AtomicInteger reason = new AtomicInteger(-1);
        controller.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int changeReason) {
                reason.set(changeReason);
            }
        });
        controller.setHandleAudioBecomingNoisy(true);
        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.getPlayWhenReady());
        assertEquals(Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY, reason.get());
        await(() -> !((VlcPlayback) controller.player).mediaPlayer.isPlaying());
    }

    @Test
    public void lostAudioFocusPausesAndDuckingLowersTheVolume() throws Exception {
        PlaybackController controller = new PlaybackController(new VlcPlayback(1500, activity), activity);
        controller.setAudioAttributes(androidx.media3.common.AudioAttributes.DEFAULT, true);
        controller.open(new MediaItem.Builder().setMediaId("ch1").build(), source(true));
        await(() -> controller.getPlaybackState() == Player.STATE_READY);
        VlcPlayback engine = (VlcPlayback) controller.player;

        controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(20, engine.mediaPlayer.volume);
        controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(100, engine.mediaPlayer.volume);

        controller.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(controller.getPlayWhenReady());
        await(() -> !engine.mediaPlayer.isPlaying());
    }

    /** A remembered track that the stream no longer has gives way to the preferred language. */
    @Test
    public void aGoneTrackChoiceFallsBackToThePreferredLanguage() {
        TrackSelections choices = new TrackSelections();
        choices.put(SelectableTrackType.AUDIO, "7");
        assertEquals(new SelectId("2"), choices.select(SelectableTrackType.AUDIO, List.of(
                new TrackInfo("1", SelectableTrackType.AUDIO, "English", "en", true), new TrackInfo("2", SelectableTrackType.AUDIO, "Deutsch", "de", false)), "de"));
    }
}
