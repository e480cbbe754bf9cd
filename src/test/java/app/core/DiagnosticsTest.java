package app.core;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import bg.orbit.tv.R;
import bg.orbit.tv.backend.Backend;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

/** The web panel's GET /api/diagnostics: the device's decoders with their sizes, HDR types and notification state. */
@RunWith(RobolectricTestRunner.class)
public final class DiagnosticsTest {

    @Test
    public void theDiagnosticsListTheDecodersAndTheNotificationState() throws Exception {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2)).build())
                .build());
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.hevc.decoder").setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/hevc", 3840, 2160))
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        Application app = RuntimeEnvironment.getApplication();
        AppComponent services = ((Backend.Owner) app).memoryComponent();
        HttpResponse response = new ApiRoutes(services.channelRepository(), services.channelAccess(), services.guideRepository(),
                services.parentalControl(), new ContextHolder(app), new AppContextHolder2(app)).handle("GET", "diagnostics", new HashMap(), null);
        String json = new String(response.body, StandardCharsets.UTF_8);
        // The device's AAC decoder and its HEVC one up to 4K; no HDR type on this display; the reminders' notifications are on.
        assertTrue(json, json.contains(app.getString(R.string.diagnostics_audio_decoder, "aac")));
        assertTrue(json, json.contains(app.getString(R.string.diagnostics_video_decoder, app.getString(R.string.diagnostics_decoder_size, "hevc", 3840, 2160))));
        assertTrue(json, json.contains(app.getString(R.string.diagnostics_hdr, app.getString(R.string.diagnostics_unspecified))));
        assertTrue(json, json.contains("\"notificationsEnabled\":true"));
    }
}
