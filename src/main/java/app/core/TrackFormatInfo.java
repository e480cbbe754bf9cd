package app.core;

import java.util.Objects;

/** One track of a track group as the player state reports it. */
public final class TrackFormatInfo {
    public final String language;
    public final String label;
    public final String mime;
    /** Audio channels, or null when unknown or not audio. */
    public final Integer channels;
    public final boolean selected;
    public final boolean supported;

    public TrackFormatInfo(String language, String label, String mime, Integer channels, boolean selected, boolean supported) {
        this.language = language;
        this.label = label;
        this.mime = mime;
        this.channels = channels;
        this.selected = selected;
        this.supported = supported;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackFormatInfo)) {
            return false;
        }
        TrackFormatInfo that = (TrackFormatInfo) other;
        return Objects.equals(language, that.language) && Objects.equals(label, that.label) && Objects.equals(mime, that.mime)
                && Objects.equals(channels, that.channels) && selected == that.selected && supported == that.supported;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, label, mime, channels, selected, supported);
    }

    @Override
    public String toString() {
        return "Track(language=" + language + ", label=" + label + ", mime=" + mime + ", channels=" + channels
                + ", selected=" + selected + ", supported=" + supported + ")";
    }
}
