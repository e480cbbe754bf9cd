package app.core;

/**
 * An audio or subtitle track of a PlaybackEngine; id is the engine's own track id.
 */
public final class TrackInfo {
    public final String id;
    public final SelectableTrackType type;
    public final String name;
    public final String language;
    public final boolean selected;

    public TrackInfo(String id, SelectableTrackType type, String name, String language, boolean selected) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.language = language;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "TrackInfo(id=" + id + ", type=" + type + ", name=" + name + ", language=" + language + ", selected="
                + selected + ")";
    }
}
