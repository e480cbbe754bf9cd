package app.core;

import kotlin.text.StringsKt;

/**
 * How a subtitle file's name relates to its video's name.
 */
public final class SubtitleNaming {
    private SubtitleNaming() {
    }

    /**
     * 0 when the subtitle has the video's own stem ("Film.srt" for "Film.mkv"), 1 when it goes on
     * from the stem after '.' or '_' ("Film.en.srt"), null otherwise. Case is ignored.
     */
    public static Integer orderOf(String videoFileName, String subtitleFileName) {
        String video = StringsKt.substringBeforeLast(videoFileName, '.', videoFileName).toLowerCase(java.util.Locale.ROOT);
        String subtitle = StringsKt.substringBeforeLast(subtitleFileName, '.', subtitleFileName).toLowerCase(java.util.Locale.ROOT);
        if (subtitle.equals(video)) {
            return 0;
        }
        if (subtitle.length() > video.length() && subtitle.startsWith(video)) {
            char next = subtitle.charAt(video.length());
            if (next == '.' || next == '_') {
                return 1;
            }
        }
        return null;
    }
}
