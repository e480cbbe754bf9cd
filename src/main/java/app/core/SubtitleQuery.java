/*
 * Holds a title, year, season and episode as a value compared by all four, alongside a set of ISO
 * country codes and shared regex patterns that match a leading tag, a year, a season-and-episode
 * marker and a quality suffix in text.
 */
package app.core;

import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.text.Regex;
import kotlin.collections.ArraysKt;

public final class SubtitleQuery {
    /**
     * Matches leading whitespace and then either a bracketed tag of 1 to 12 characters, captured
     * in group 1, as in "[EN] ", or two or three uppercase letters followed by "|", as in "UK | ",
     * together with the whitespace after it.
     */
    public static final Regex TITLE_PATTERN = new Regex("^\\s*(?:\\[([^\\]]{1,12})]|\\p{Lu}{2,3}\\s*\\|)\\s*");
    public static final Set ISO_COUNTRIES;
    public static final Regex YEAR_IN_BRACKETS_PATTERN;
    public static final Regex YEAR_PATTERN;
    public static final Regex SEASON_EPISODE_PATTERN;
    public static final Regex QUALITY_SUFFIX_PATTERN;
    public final String title;
    public final String year;
    public final int season;
    public final int episode;

    public SubtitleQuery(int season, int episode, String title, String year) {
        this.title = title;
        this.year = year;
        this.season = season;
        this.episode = episode;
    }

    /** Whether the query is for an episode (it has a season and an episode); the same as hasSeasonAndEpisode. */
    public final boolean isEpisode() {
        return hasSeasonAndEpisode();
    }

    public final boolean hasSeasonAndEpisode() {
        // Both values must be positive, so a season of 0 or an episode of 0 means this is not an
        // episode.
        if (this.season > 0 && this.episode > 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // title must be non-null here, or hashCode throws NullPointerException.
        return ((ObjectSupport.copy(this.title.hashCode() * 31, 31, this.year) + this.season) * 31) + this.episode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubtitleQuery)) {
            return false;
        }
        SubtitleQuery subtitleQuery = (SubtitleQuery) obj;
        if (!Objects.equals(this.title, subtitleQuery.title) || !Objects.equals(this.year, subtitleQuery.year) || this.season != subtitleQuery.season || this.episode != subtitleQuery.episode) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SubtitleQuery(title=");
        sb.append(this.title);
        sb.append(", year=");
        sb.append(this.year);
        sb.append(", season=");
        sb.append(this.season);
        sb.append(", episode=");
        sb.append(this.episode);
        sb.append(")");
        return sb.toString();
    }

    static {
        String[] isoCountries = Locale.getISOCountries();
        ISO_COUNTRIES = ArraysKt.toSet(isoCountries);
        // Captures a year from 1900 to 2099 in group 1 when it is wrapped in brackets or
        // parentheses; the two sides are independent character classes, so "(2015]" matches too.
        YEAR_IN_BRACKETS_PATTERN = new Regex("[\\[(]((?:19|20)\\d{2})[\\])]");
        YEAR_PATTERN = new Regex("(?:19|20)\\d{2}");
        // Case-insensitive, so "s1 e12" matches with season 1 and episode 12; seasons take up to 2
        // digits and episodes up to 3.
        SEASON_EPISODE_PATTERN = new Regex("(?i)\\bS(\\d{1,2})\\s*E(\\d{1,3})\\b");
        QUALITY_SUFFIX_PATTERN = new Regex(
                "(?i)[\\s._-]+(?:4k|uhd|fhd|hd|sd|2160p|1080p|720p|480p|hevc|h\\.?26[45]|x26[45]|multi)$");
    }
}
