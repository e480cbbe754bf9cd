package app.core;

import static app.core.LiveTvTest.await;
import static org.junit.Assert.assertEquals;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Display;

import bg.orbit.tv.MainActivity;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Auto frame rate. A channel's HLS stream says its video runs at 25 frames a second; with
 * the "afr" setting on, starting it asks the window for the display's 50 Hz mode.
 */
@RunWith(RobolectricTestRunner.class)
public final class AutoFrameRateTest {
    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;
    private Channel channel;
    private int fiftyHz;

    @Before
    public void setUp() throws Exception {
        // The device's H.264 decoder (Robolectric's codec), and a display that offers 60, 50 and 24 Hz.
        MediaCodecInfo.CodecProfileLevel baseline = new MediaCodecInfo.CodecProfileLevel();
        baseline.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        baseline.level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 320, 240))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {baseline})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        ShadowMediaCodec.addDecoder("test.avc.decoder", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> { }));

        streams = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve("/master.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=320x240,FRAME-RATE=25.000,"
                + "CODECS=\"avc1.42c01f\"\nvideo.m3u8\n").getBytes(StandardCharsets.UTF_8));
        serve("/video.m3u8", ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:2.0,\nseg0.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        serve("/seg0.ts", segment(50));
        streams.start();
        Path root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"film\" group-title=\"Films\",Film\n"
                + "http://127.0.0.1:" + streams.getAddress().getPort() + "/master.m3u8\n");
        host = new PlaylistServer(0, root);
        activity = EpgTestApp.started();

        Display display = activity.getWindowManager().getDefaultDisplay();
        Display.Mode current = display.getMode();
        fiftyHz = current.getModeId() + 1;
        ShadowDisplayManager.setSupportedModes(display.getDisplayId(),
                new Display.Mode(current.getModeId(), current.getPhysicalWidth(), current.getPhysicalHeight(), 60f),
                new Display.Mode(fiftyHz, current.getPhysicalWidth(), current.getPhysicalHeight(), 50f),
                new Display.Mode(current.getModeId() + 2, current.getPhysicalWidth(), current.getPhysicalHeight(), 24f));

        activity.getOptionsStore().addSources("[{\"id\":\"tv\",\"name\":\"TV\",\"kind\":\"M3U\",\"address\":\""
                + host.baseUrl() + "/playlist.m3u\"}]", config -> kotlin.Unit.INSTANCE);
        activity.loadSource("tv");
        await(() -> activity.channelGroup != null && !((List<?>) activity.channelGroup.playlist.channels).isEmpty());
        channel = (Channel) ((List<?>) activity.channelGroup.playlist.channels).get(0);
    }

    @After
    public void tearDown() {
        LiveTvTest.release(host, streams);
    }

    private int preferredMode() {
        return activity.getWindow().getAttributes().preferredDisplayModeId;
    }

    @Test
    public void afrOnSwitchesTheDisplayToTheStreamsFrameRate() throws Exception {
        activity.getPrefsState().edit().putString("afr", "on").commit();
        activity.playChannel(channel);
        await(() -> preferredMode() == fiftyHz);
    }

    @Test
    public void afrOffLeavesTheDisplayModeAlone() throws Exception {
        activity.playChannel(channel);
        await(() -> activity.player instanceof androidx.media3.exoplayer.ExoPlayer
                && ((androidx.media3.exoplayer.ExoPlayer) activity.player).getVideoFormat() != null);
        assertEquals(0, preferredMode());
    }

    private void serve(String path, byte[] body) {
        streams.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** An MPEG-TS segment of count H.264 frames at 25 fps (320x240 baseline), each with SPS and PPS. */
    static byte[] segment(int count) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] counters = new int[8192];
        out.writeBytes(AudioTracksTest.withCrc(TsStreams.pat(counters)));
        out.writeBytes(AudioTracksTest.withCrc(TsStreams.pmt(counters)));
        byte[] sps = nal(0x67, new byte[] {0x42, (byte) 0xC0, 0x1F},
                "1" + "1" + "011" + "010" + "0" + "000010100" + "0001111" + "1" + "1" + "0" + "0");
        byte[] pps = nal(0x68, new byte[0], "1" + "1" + "0" + "0" + "1" + "1" + "1" + "0" + "00" + "1" + "1" + "1" + "1" + "0" + "0");
        byte[] idr = nal(0x65, new byte[0], "1" + "0001000" + "1" + "0000" + "1" + "1010101010101010101");
        for (int i = 0; i < count; i++) {
            ByteArrayOutputStream access = new ByteArrayOutputStream();
            access.writeBytes(new byte[] {0, 0, 0, 1, 0x09, (byte) 0xF0});
            access.writeBytes(sps);
            access.writeBytes(pps);
            access.writeBytes(idr);
            long pts = 90000 + i * 3600L;
            byte[] es = access.toByteArray();
            ByteArrayOutputStream pes = new ByteArrayOutputStream();
            pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xE0, 0, (byte) (8 + es.length), (byte) 0x80, (byte) 0x80, 5,
                    (byte) (0x21 | (pts >> 29 & 0x0E)), (byte) (pts >> 22), (byte) (pts >> 14 | 1), (byte) (pts >> 7), (byte) (pts << 1 | 1)});
            pes.writeBytes(es);
            byte[] payload = pes.toByteArray();
            byte[] p = TsStreams.packet(TsStreams.VIDEO_PID, true, 3, counters);
            p[4] = (byte) (183 - payload.length);
            p[5] = 0;
            System.arraycopy(payload, 0, p, 188 - payload.length, payload.length);
            out.writeBytes(p);
        }
        return out.toByteArray();
    }

    /** A NAL unit with its start code: header, the given bytes, then bits and the RBSP stop bit. */
    private static byte[] nal(int header, byte[] bytes, String bits) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {0, 0, 0, 1, (byte) header});
        out.writeBytes(bytes);
        String all = bits + "1";
        while (all.length() % 8 != 0) {
            all += "0";
        }
        for (int i = 0; i < all.length(); i += 8) {
            out.write(Integer.parseInt(all.substring(i, i + 8), 2));
        }
        return out.toByteArray();
    }
}
