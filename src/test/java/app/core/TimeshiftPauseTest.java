package app.core;

import static app.core.LiveTvTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import bg.orbit.tv.MainActivity;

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
import org.robolectric.RuntimeEnvironment;

/**
 * Pausing live TV into the local timeshift buffer: a live channel (TsStreams on 127.0.0.1) plays,
 * the viewer pauses it with the remote's pause key, and after a while plays on.
 */
@RunWith(RobolectricTestRunner.class)
public final class TimeshiftPauseTest {
    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        streams = live();
        Path root = Files.createTempDirectory("playlist");
        String base = "http://127.0.0.1:" + streams.getAddress().getPort();
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\n"
                + base + "/one.ts\n#EXTINF:-1 tvg-id=\"two\" group-title=\"News\",Two\n" + base + "/two.ts\n");
        host = new PlaylistServer(0, root);
        // The first-start intro was answered before, so keys reach the player.
        RuntimeEnvironment.getApplication().getSharedPreferences("viewer", 0).edit().putBoolean("help_intro_shown", true).commit();
        activity = LiveTvTest.withTv(host);
        await(() -> activity.channelGroup.playlist.channels.size() == 2);
    }

    /**
     * A live stream that never ends (a tenth of a second every 100 ms), to each client on its own
     * thread: the paused player keeps its connection while the buffer opens its own.
     */
    private static HttpServer live() throws java.io.IOException {
        HttpServer server = HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", TsStreams::stream);
        server.start();
        return server;
    }

    @After
    public void tearDown() {
        Players.releaseAll();
        ChannelPlaybackController playback = activity.playbackState;
        if (playback != null && playback.bufferProvider != null) {
            playback.bufferProvider.close();
        }
        host.close();
        streams.stop(0);
    }

    private String playingUrl() {
        return activity.player == null || activity.player.getCurrentMediaItem() == null ? null
                : String.valueOf(activity.player.getCurrentMediaItem().localConfiguration.uri);
    }

    private ChannelPlaybackMode mode() {
        return ((ChannelPlaybackState) activity.getPlaybackState().stateMachine.secondary).mode;
    }

    private void press(int keyCode) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private Channel channel(int index) {
        return (Channel) ((List<?>) activity.channelGroup.playlist.channels).get(index);
    }

    @Test
    public void pausedLiveTvIsBufferedAndPlaysOnFromTheLoopbackBehindLive() throws Exception {
        Channel one = channel(0);
        activity.playChannel(one);
        await(() -> one.getUrl().equals(playingUrl()));
        ChannelPlaybackController playback = activity.getPlaybackState();

        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        // The buffer's folder is shared on the loopback server and the live stream is captured into it.
        await(() -> playback.bufferProvider != null);
        ShareHandle share = (ShareHandle) playback.bufferProvider;
        await(() -> mode() == ChannelPlaybackMode.LOCAL_BUFFER);
        assertTrue(playback.isActive());
        String buffered = share.url("video.m3u8");
        assertEquals(buffered, playback.streamUrl);
        assertTrue(buffered, buffered.startsWith("http://127.0.0.1:" + share.registry.serverSocket.getLocalPort() + "/"));
        File folder = playback.playSource.directory;
        await(() -> new File(folder, "video.m3u8").exists());
        // While paused, the player still holds the live stream.
        assertEquals(one.getUrl(), playingUrl());
        Thread.sleep(1500);

        press(KeyEvent.KEYCODE_MEDIA_PLAY);
        // It plays on from the buffer's start, where it was paused, behind live.
        assertEquals(buffered, playingUrl());
        assertEquals(0L, activity.player.getCurrentPosition());
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(ChannelPlaybackMode.LOCAL_BUFFER, mode());
        String playlist = new String(Files.readAllBytes(new File(folder, "video.m3u8").toPath()));
        assertTrue(playlist, playlist.contains("part-0.ts"));
    }

    @Test
    public void zappingAwayFromAPausedChannelEndsItsBuffer() throws Exception {
        Channel one = channel(0);
        activity.playChannel(one);
        await(() -> one.getUrl().equals(playingUrl()));
        ChannelPlaybackController playback = activity.getPlaybackState();
        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        await(() -> playback.bufferProvider != null);
        ShareHandle share = (ShareHandle) playback.bufferProvider;
        assertTrue(share.isOpen());

        Channel two = channel(1);
        activity.playChannel(two);
        // The loopback server no longer serves the first channel's buffer, and the controller holds none.
        assertFalse(share.isOpen());
        assertNull(playback.bufferProvider);
        await(() -> two.getUrl().equals(playingUrl()));
    }
}
