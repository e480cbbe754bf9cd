package app.core;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

/**
 * The device's playback capabilities for the web panel and the agent: its preferred video
 * decoders with their largest sizes, its audio decoders and the HDR types its display shows. No
 * test clip is played.
 */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static Map collect(Context context) {
        CodecProfile profile = CodecQuery.queryDecoders();
        LinkedHashMap info = new LinkedHashMap();
        info.put("video", profile.videoCodecs);
        info.put("audio", CollectionsKt.sorted(profile.audioCodecs));
        info.put("maxBitrate", profile.maxBitrate);
        info.put("hdr", hdrTypes(context));
        return info;
    }

    /** The collected capabilities as the lines the TV's diagnostics use (no audio line without "audio"). */
    public static String format(Context context, Map info) {
        String unknown = context.getString(bg.orbit.tv.R.string.diagnostics_unspecified);
        Map video = (Map) info.get("video");
        List audio = (List) info.get("audio");
        List hdr = (List) info.get("hdr");
        String videoText = video == null || video.isEmpty() ? unknown : CollectionsKt.joinToString(video.entrySet(), ", ", "", "", -1, "...", entry -> {
            VideoLimit limit = (VideoLimit) ((Map.Entry) entry).getValue();
            return context.getString(bg.orbit.tv.R.string.diagnostics_decoder_size, ((Map.Entry) entry).getKey(), limit.maxWidth, limit.maxHeight);
        });
        String audioText = audio == null || audio.isEmpty() ? unknown : CollectionsKt.joinToString(audio, ", ", "", "", -1, "...", null);
        String hdrText = hdr == null || hdr.isEmpty() ? unknown : CollectionsKt.joinToString(hdr, ", ", "", "", -1, "...", null);
        return context.getString(bg.orbit.tv.R.string.diagnostics_video_decoder, videoText) + "\n"
                + (info.containsKey("audio") ? context.getString(bg.orbit.tv.R.string.diagnostics_audio_decoder, audioText) + "\n" : "")
                + context.getString(bg.orbit.tv.R.string.diagnostics_hdr, hdrText);
    }

    private static List hdrTypes(Context context) {
        ArrayList types = new ArrayList();
        DisplayManager displays = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displays == null ? null : displays.getDisplay(Display.DEFAULT_DISPLAY);
        Display.HdrCapabilities capabilities = display == null ? null : display.getHdrCapabilities();
        if (capabilities != null) {
            for (int type : capabilities.getSupportedHdrTypes()) {
                switch (type) {
                    case Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION: types.add("Dolby Vision"); break;
                    case Display.HdrCapabilities.HDR_TYPE_HDR10: types.add("HDR10"); break;
                    case Display.HdrCapabilities.HDR_TYPE_HLG: types.add("HLG"); break;
                    case Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS: types.add("HDR10+"); break;
                    default: types.add(String.valueOf(type)); break;
                }
            }
        }
        return types;
    }
}
