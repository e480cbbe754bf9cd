package app.core;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * One search's hits: films and series, channels, guide programmes (ProgrammeSearchResult), the
 * programme on air now for each channel id, whether any list was cut, whether the films could not
 * be searched (locked), and the names of the sources searched by id.
 */
public final class SearchResult {
    public final List films;
    public final List series;
    public final List channels;
    public final List programmes;
    public final Map programmeMap;
    public final boolean truncated;
    public final boolean filmsLocked;
    public final Map sourceNames;

    public SearchResult(List films, List series, List channels, List programmes, Map programmeMap,
            boolean truncated, boolean filmsLocked, Map sourceNames) {
        this.films = films;
        this.series = series;
        this.channels = channels;
        this.programmes = programmes;
        this.programmeMap = programmeMap;
        this.truncated = truncated;
        this.filmsLocked = filmsLocked;
        this.sourceNames = sourceNames;
    }

    /** The empty result, for a query with nothing to search for. */
    public SearchResult() {
        this(CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(),
                MapsKt.emptyMap(), false, false, MapsKt.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchResult)) return false;
        SearchResult that = (SearchResult) other;
        return films.equals(that.films) && series.equals(that.series) && channels.equals(that.channels)
                && programmes.equals(that.programmes) && programmeMap.equals(that.programmeMap)
                && truncated == that.truncated && filmsLocked == that.filmsLocked && sourceNames.equals(that.sourceNames);
    }

    @Override
    public int hashCode() {
        int hash = films.hashCode();
        hash = hash * 31 + series.hashCode();
        hash = hash * 31 + channels.hashCode();
        hash = hash * 31 + programmes.hashCode();
        hash = hash * 31 + programmeMap.hashCode();
        hash = hash * 31 + (truncated ? 1 : 0);
        hash = hash * 31 + (filmsLocked ? 1 : 0);
        return hash * 31 + sourceNames.hashCode();
    }

    @Override
    public String toString() {
        return "SearchResult(films=" + films.size() + ", series=" + series.size() + ", channels=" + channels.size()
                + ", programmes=" + programmes.size() + ", truncated=" + truncated + ", filmsLocked=" + filmsLocked + ")";
    }
}
