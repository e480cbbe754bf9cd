package app.core;

import java.util.List;

import kotlin.collections.EmptyList;

/** The audio and subtitle tracks of what plays, with the one selected of each (or null). */
public final class TrackSet {
    public static final TrackSet EMPTY = new TrackSet(EmptyList.INSTANCE, EmptyList.INSTANCE, null, null);

    public final List audio;
    public final List subtitles;
    public final String selectedAudio;
    public final String selectedSubtitle;

    public TrackSet(List audio, List subtitles, String selectedAudio, String selectedSubtitle) {
        this.audio = audio;
        this.subtitles = subtitles;
        this.selectedAudio = selectedAudio;
        this.selectedSubtitle = selectedSubtitle;
    }
}
