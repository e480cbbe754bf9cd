package app.core;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The viewer's track choices of a PlaybackEngine for one url (the engine clears them when the url
 * changes): per type a track id, "" for off, or none, in which case the preferred language picks.
 */
public final class TrackSelections {
    public Object url;
    public final LinkedHashMap<SelectableTrackType, String> selections = new LinkedHashMap<>();

    public void put(SelectableTrackType type, String id) {
        selections.put(type, id);
    }

    /**
     * What to apply for type among tracks: the stored choice while such a track exists, else the
     * first track in the preferred language that is not already selected.
     */
    public TrackDecision select(SelectableTrackType type, List<TrackInfo> tracks, String preferredLanguage) {
        String chosen = selections.get(type);
        if (chosen != null) {
            if (chosen.isEmpty()) {
                return OffMode2.INSTANCE;
            }
            for (TrackInfo track : tracks) {
                if (chosen.equals(track.id)) {
                    return new SelectId(track.id);
                }
            }
        }
        if (preferredLanguage == null || preferredLanguage.trim().isEmpty()) {
            return NoSelection2.INSTANCE;
        }
        String wanted = preferredLanguage.trim().toLowerCase(java.util.Locale.ROOT);
        for (TrackInfo track : tracks) {
            String language = track.language == null ? "" : track.language.toLowerCase(java.util.Locale.ROOT);
            if (!language.isEmpty() && (language.startsWith(wanted) || wanted.startsWith(language))) {
                return track.selected ? NoSelection2.INSTANCE : new SelectId(track.id);
            }
        }
        return NoSelection2.INSTANCE;
    }
}
