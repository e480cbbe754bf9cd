/*
 * Holds the seasons of a series and the id of the selected episode as an immutable value. selectId
 * searches every season's episodes and returns a new state only when the id belongs to one of
 * them, otherwise the same instance; equality, hashing and the text form use only seasons and
 * selectedId, with id and items being aliases of those two.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SeriesBrowserState {
    public final List seasons;
    public final String selectedId;
    /** The selected episode's id under the name the episode list's scroll task reads. */
    public final String id;
    /** The seasons under the name the season list's adapter reads. */
    public final List items;

    public SeriesBrowserState(String selectedId, List seasons) {
        this.seasons = seasons;
        this.selectedId = selectedId;
        this.id = selectedId;
        this.items = seasons;
    }

    /** The same as selectId, under the name the episode click handler uses. */
    public final SeriesBrowserState withSelected(String id) {
        return selectId(id);
    }

    public final SeriesBrowserState selectId(String id) {
        // seasons must not be null; hashCode dereferences it as well.
        if (!this.seasons.isEmpty()) {
            Iterator it = this.seasons.iterator();
            while (it.hasNext()) {
                List list = ((SeasonEntry) it.next()).episodes;
                if (list.isEmpty()) {
                    continue;
                } else {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        // Objects.equals lets a null id match an episode whose getId is null. E.g.
                        // with seasons holding episodes a and b, selectId("b") gives a new state
                        // with b selected, while selectId("z") falls through and returns this.
                        if (Objects.equals(((CatalogItem) it2.next()).getId(), id)) {
                            return new SeriesBrowserState(id, this.seasons);
                        }
                    }
                }
            }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeriesBrowserState)) {
            return false;
        }
        SeriesBrowserState state = (SeriesBrowserState) other;
        if (!Objects.equals(this.seasons, state.seasons)) {
            return false;
        }
        if (!Objects.equals(this.selectedId, state.selectedId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.selectedId == null ? 0 : this.selectedId.hashCode()) + (this.seasons.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SeriesBrowserState(seasons=" + this.seasons + ", selectedId=" + this.selectedId + ")";
    }
}
