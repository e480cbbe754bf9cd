package app.core;

import java.util.Objects;

/** A remembered track by what describes it: language, kind, label, and whether it describes the video. */
public final class Filter implements TrackOption {
    public final String language;
    public final String kind;
    public final String label;
    public final boolean describesVideo;

    public Filter(String language, String kind, String label, boolean describesVideo) {
        this.language = language;
        this.kind = kind;
        this.label = label;
        this.describesVideo = describesVideo;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Filter)) {
            return false;
        }
        Filter that = (Filter) other;
        return Objects.equals(language, that.language) && Objects.equals(kind, that.kind)
                && Objects.equals(label, that.label) && describesVideo == that.describesVideo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, kind, label, describesVideo);
    }
}
