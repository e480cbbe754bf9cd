package app.core;

import static app.core.LiveTvTest.await;
import static app.core.LiveTvTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import androidx.media3.common.C;
import androidx.media3.common.Tracks;

import bg.orbit.tv.MainActivity;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * A live channel whose MPEG-TS carries two AAC audio tracks, English and German (each PID
 * with its ISO 639 language descriptor), played through the M3U source as a viewer plays it.
 */
@RunWith(RobolectricTestRunner.class)
public final class AudioTracksTest {
    static final int[] AUDIO_PIDS = {0x101, 0x102};
    static final String[] LANGUAGES = {"eng", "deu"};

    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;
    private Channel duo;

    @Before
    public void setUp() throws Exception {
        streams = audioStream();
        Path root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"duo\" group-title=\"News\",Duo\n"
                + "http://127.0.0.1:" + streams.getAddress().getPort() + "/duo.ts\n");
        host = new PlaylistServer(0, root);
        activity = LiveTvTest.withTv(host);
        duo = (Channel) ((List<?>) activity.channelGroup.playlist.channels).get(0);
    }

    /**
     * The device's AAC decoder (Robolectric's codec, which writes silence), and a server on 127.0.0.1
     * whose /duo.ts is the live stream with the two audio tracks.
     */
    static HttpServer audioStream() throws java.io.IOException {
        MediaFormat aac = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac).build())
                .build());
        ShadowMediaCodec.addDecoder("test.aac.decoder", new ShadowMediaCodec.CodecConfig(1024, 4096,
                (in, out) -> out.put(new byte[Math.min(out.remaining(), 4096)])));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/duo.ts", AudioTracksTest::serveTwoAudioTracks);
        server.start();
        return server;
    }

    @After
    public void tearDown() {
        LiveTvTest.release(host, streams);
    }

    /** The language of the audio track the player plays, or null. */
    private String playingLanguage() {
        if (activity.player == null) {
            return null;
        }
        for (Tracks.Group group : activity.player.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_AUDIO && group.isSelected()) {
                return group.getTrackFormat(0).language;
            }
        }
        return null;
    }

    private int audioTracks() {
        int count = 0;
        for (Tracks.Group group : activity.player.getCurrentTracks().getGroups()) {
            count += group.getType() == C.TRACK_TYPE_AUDIO ? group.length : 0;
        }
        return count;
    }

    @Test
    public void audioSheetSwitchesToTheChosenTrack() throws Exception {
        activity.playChannel(duo);
        await(() -> "en".equals(playingLanguage()));
        assertEquals(2, audioTracks());

        // The controls' Audio button (its action, kind 8) opens the track sheet; German is chosen.
        new ControlsAction(activity.screen.getPlayerControls(), 8).invoke();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        click(sheet.getWindow().getDecorView().findViewWithTag("tracks"), java.util.Locale.GERMAN.getDisplayName());
        await(() -> "de".equals(playingLanguage()));
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void audioLanguageSettingPicksTheTrackAtStart() throws Exception {
        activity.getPrefsState().edit().putString("audio_language", "de").commit();
        activity.playChannel(duo);
        await(() -> "de".equals(playingLanguage()));
        assertEquals(2, audioTracks());
    }

    /** A command of the remote panel's "action" route. */
    private String remote(String action, Object... args) {
        JsonObject command = new JsonObject();
        command.addString("action", action);
        for (int i = 0; i < args.length; i += 2) {
            if (args[i + 1] instanceof Boolean) {
                command.addBoolean((String) args[i], (Boolean) args[i + 1]);
            } else {
                command.addNumber((String) args[i], (Number) args[i + 1]);
            }
        }
        return new ScreenCommandHandler(activity.getSettings().screenController, activity.getRecordingsState(), null)
                .execute(command).toString();
    }

    @Test
    public void remoteCommandsChooseTracksEnterPipShowTheGuideAndAddASubtitleFile() throws Exception {
        activity.playChannel(duo);
        await(() -> "en".equals(playingLanguage()));

        // The tracks as the player reports them; the second audio group is chosen, then audio is off.
        String tracks = remote("tracks");
        assertTrue(tracks, tracks.contains("\"en\"") && tracks.contains("\"de\""));
        remote("track", "type", 1, "group", 1, "track", 0);
        await(() -> "de".equals(playingLanguage()));
        remote("track", "type", 1, "off", true);
        assertTrue(activity.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_AUDIO));

        // Picture in picture, where the device has it.
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        remote("pip");
        assertTrue(activity.isInPictureInPictureMode());

        // The agent's full screen off shows the guide; on closes it.
        activity.getSettings().screenController.dispatch(new FullscreenEvent(false), 5000);
        assertEquals(android.view.View.VISIBLE, activity.screen.content.getView().getVisibility());
        activity.getSettings().screenController.dispatch(new FullscreenEvent(true), 5000);
        assertEquals(android.view.View.GONE, activity.screen.content.getView().getVisibility());

        // The agent's subtitle file from a library folder is added to what plays, as the folder picker adds it.
        activity.getSettings().screenController.dispatch(new SubtitleFileEvent("films", "Subs/news.srt"), 5000);
        await(() -> activity.player != null && activity.player.getCurrentMediaItem() != null
                && activity.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.size() == 1);
        assertEquals("library://films/Subs/news.srt",
                String.valueOf(activity.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0).uri));
    }

    /** A live MPEG-TS with the two audio tracks: a tenth of a second of AAC frames every 100 ms. */
    private static void serveTwoAudioTracks(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
        exchange.sendResponseHeaders(200, 0);
        int[] counters = new int[8192];
        long frames = 0;
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; ; i++) {
                if (i % 10 == 0) {
                    out.write(withCrc(TsStreams.pat(counters)));
                    out.write(pmt(counters));
                }
                // 1024 samples at 48 kHz a frame: 1920 ticks of the 90 kHz clock.
                long until = (i + 1) * 4800L / 1024;
                for (int pid : AUDIO_PIDS) {
                    out.write(audio(counters, pid, frames * 1920, (int) (until - frames)));
                }
                frames = until;
                out.flush();
                Thread.sleep(100);
            }
        } catch (java.io.IOException | InterruptedException ignored) {
            // the player hung up
        }
    }

    /** The PMT: two ADTS AAC streams (type 0x0F), each with its ISO 639 language descriptor. */
    static byte[] pmt(int[] counters) {
        byte[] p = TsStreams.packet(TsStreams.PMT_PID, true, 1, counters);
        ByteArrayOutputStream section = new ByteArrayOutputStream();
        section.writeBytes(new byte[] {0, 0x02, (byte) 0xB0, 9 + 11 * 2 + 4, 0, 1, (byte) 0xC1, 0, 0,
                (byte) (0xE0 | AUDIO_PIDS[0] >> 8), (byte) AUDIO_PIDS[0], (byte) 0xF0, 0});
        for (int i = 0; i < AUDIO_PIDS.length; i++) {
            section.writeBytes(new byte[] {0x0F, (byte) (0xE0 | AUDIO_PIDS[i] >> 8), (byte) AUDIO_PIDS[i], (byte) 0xF0, 6,
                    0x0A, 4, (byte) LANGUAGES[i].charAt(0), (byte) LANGUAGES[i].charAt(1), (byte) LANGUAGES[i].charAt(2), 0});
        }
        section.writeBytes(new byte[4]);
        byte[] bytes = section.toByteArray();
        System.arraycopy(bytes, 0, p, 4, bytes.length);
        return withCrc(p);
    }

    /** The packet's PSI section with its CRC-32 filled in (the extractor drops a section whose CRC fails). */
    static byte[] withCrc(byte[] p) {
        int end = 5 + 3 + ((p[6] & 0x0F) << 8 | p[7] & 0xFF) - 4;
        int crc = androidx.media3.common.util.Util.crc32(p, 5, end, 0xFFFFFFFF);
        p[end] = (byte) (crc >> 24);
        p[end + 1] = (byte) (crc >> 16);
        p[end + 2] = (byte) (crc >> 8);
        p[end + 3] = (byte) crc;
        return p;
    }

    /** One TS packet: a PES with count silent ADTS frames (AAC LC, 48 kHz, stereo) from pts on. */
    static byte[] audio(int[] counters, int pid, long pts, int count) {
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int frameLength = 7 + 16;
        pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xC0, 0, (byte) (8 + count * frameLength), (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | (pts >> 29 & 0x0E)), (byte) (pts >> 22), (byte) (pts >> 14 | 1), (byte) (pts >> 7), (byte) (pts << 1 | 1)});
        for (int i = 0; i < count; i++) {
            pes.writeBytes(new byte[] {(byte) 0xFF, (byte) 0xF1, 0x4C, (byte) (0x80 | frameLength >> 11),
                    (byte) (frameLength >> 3), (byte) ((frameLength & 7) << 5 | 0x1F), (byte) 0xFC});
            pes.writeBytes(new byte[frameLength - 7]);
        }
        byte[] payload = pes.toByteArray();
        // The adaptation field's stuffing fills the packet up to the payload.
        byte[] p = TsStreams.packet(pid, true, 3, counters);
        p[4] = (byte) (183 - payload.length);
        if (p[4] > 0) {
            p[5] = 0;
        }
        System.arraycopy(payload, 0, p, 188 - payload.length, payload.length);
        return p;
    }
}
