package app.core;

import java.util.List;
import java.util.Objects;

/**
 * One season of a series: its number and its episodes in order. The number is also read as season
 * and seasonId.
 */
public final class SeasonEntry {
    public final int number;
    public final int season;
    public final int seasonId;
    public final List<CatalogItem> episodes;
    /** The episodes under the name the episode list's scroll task reads. */
    public final List<CatalogItem> entries;

    public SeasonEntry(int number, List<CatalogItem> episodes) {
        this.number = number;
        this.entries = episodes;
        this.season = number;
        this.seasonId = number;
        this.episodes = episodes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeasonEntry)) {
            return false;
        }
        SeasonEntry entry = (SeasonEntry) other;
        return this.number == entry.number && Objects.equals(this.episodes, entry.episodes);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.number) * 31 + this.episodes.hashCode();
    }

    @Override
    public String toString() {
        return "SeasonEntry(number=" + this.number + ", episodes=" + this.episodes + ")";
    }
}
