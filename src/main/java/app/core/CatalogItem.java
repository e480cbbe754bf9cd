/*
 * Immutable catalogue record that is compared by value. The full constructor stores all 26 fields.
 * It requires non-null values for the thirteen parameters it checks and allows null for the
 * portal, episode-list, genre and trailer fields. The mask constructor fills in defaults and
 * delegates to it, and copy$default builds a changed copy through the same constructor. Two items
 * are equal only when every field matches, and hashCode folds the same fields in the same order,
 * so equal items hash alike.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * A film, series, episode or folder of a catalogue.
 *
 * equals and hashCode cover all 26 fields in declaration order, so both must change together
 * whenever a field is added or removed.
 */
public final class CatalogItem {
    private final String id;
    private final String sourceId;
    private final String providerId;
    private final String title;
    /**
     * Never null, and equals compares it by reference.
     */
    private final ItemType kind;
    private final String category;
    private final String poster;
    private final String description;
    private final String year;
    private final String rating;
    private final String url;
    private final String command;
    /**
     * season, episode, durationSeconds and addedAt are set to 0 when their bits are set in the
     * mask constructor.
     */
    private final int season;
    private final int episode;
    private final long durationSeconds;
    private final long addedAt;
    /**
     * Set to "mp4" when bit 0x10000 is set in the mask constructor.
     */
    private final String extension;
    private final boolean hasFiles;
    private final String portalType;
    /**
     * May be null; copy$default hands the same list object to the copy and does not build a new
     * one.
     */
    private final List<Integer> episodeNumbers;
    /**
     * portalSeasonId and portalEpisodeId are always null through the mask constructor; only the
     * full constructor or copy$default give them other values.
     */
    private final String portalSeasonId;
    private final String portalEpisodeId;
    private final String genre;
    private final int seasonCount;
    private final String trailerUrl;
    /**
     * Through the mask constructor this is true unless bit 0x2000000 is set.
     */
    private final boolean folder;

    // Each set bit of mask replaces the matching argument with its default value.
    public CatalogItem(String id, String sourceId, String providerId, String title, ItemType kind, String category, String poster, String description, String year, String rating, String url, String command, int season, int episode, long durationSeconds, long addedAt, String extension, boolean hasFiles, String portalType, ArrayList episodeNumbers, String genre, int seasonCount, String trailerUrl, int mask) {
        // Only the bits tested here have an effect: id, sourceId, providerId, title, kind and
        // poster always come from the arguments. Example: mask 0x10220 sets category to "", rating
        // to "" and extension to "mp4" and keeps the other arguments; mask 0 keeps every argument
        // and sets folder to true. A null required string whose bit is clear still reaches the
        // full constructor's null checks and throws there.
        this(id, sourceId, providerId, title, kind, (mask & 0x20) != 0 ? "" : category, poster,
                (mask & 0x80) != 0 ? "" : description, (mask & 0x100) != 0 ? "" : year,
                (mask & 0x200) != 0 ? "" : rating, (mask & 0x400) != 0 ? "" : url,
                (mask & 0x800) != 0 ? "" : command, (mask & 0x1000) != 0 ? 0 : season,
                (mask & 0x2000) != 0 ? 0 : episode, (mask & 0x4000) != 0 ? 0L : durationSeconds,
                (mask & 0x8000) != 0 ? 0L : addedAt, (mask & 0x10000) != 0 ? "mp4" : extension,
                (mask & 0x20000) != 0 ? false : hasFiles, (mask & 0x40000) != 0 ? null : portalType,
                (mask & 0x80000) != 0 ? null : episodeNumbers, null, null,
                (mask & 0x400000) != 0 ? null : genre, (mask & 0x800000) != 0 ? 0 : seasonCount,
                (mask & 0x1000000) != 0 ? null : trailerUrl, (mask & 0x2000000) == 0);
    }

    /** id, sourceId, title and kind under their callers' other names. */
    public final String id() {
        return id;
    }

    public final String sourceId() {
        return sourceId;
    }

    public final String title() {
        return title;
    }

    public final ItemType type() {
        return kind;
    }

    public final String getId() {
        return this.id;
    }

    public final String getSourceId() {
        return this.sourceId;
    }

    public final String getProviderId() {
        return this.providerId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ItemType getKind() {
        return this.kind;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getPoster() {
        return this.poster;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getYear() {
        return this.year;
    }

    public final String getRating() {
        return this.rating;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getCommand() {
        return this.command;
    }

    public final int getSeason() {
        return this.season;
    }

    public final int getEpisode() {
        return this.episode;
    }

    public final long getDurationSeconds() {
        return this.durationSeconds;
    }

    public final long getAddedAt() {
        return this.addedAt;
    }

    public final String getExtension() {
        return this.extension;
    }

    public final boolean getHasFiles() {
        return this.hasFiles;
    }

    public final String getPortalType() {
        return this.portalType;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public final List<Integer> getEpisodeNumbers() {
        return this.episodeNumbers;
    }

    public final String getPortalSeasonId() {
        return this.portalSeasonId;
    }

    public final String getPortalEpisodeId() {
        return this.portalEpisodeId;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final int getSeasonCount() {
        return this.seasonCount;
    }

    public final String getTrailerUrl() {
        return this.trailerUrl;
    }

    public final boolean isFolder() {
        return this.folder;
    }

    /**
     * All thirteen null checks run before any field is assigned, so a null required argument
     * throws and no instance is built. Numbers are stored without range checks, so a negative
     * season or duration is kept as given.
     */
    public CatalogItem(String id, String sourceId, String providerId, String title, ItemType kind, String category, String poster, String description, String year, String rating, String url, String command, int season, int episode, long durationSeconds, long addedAt, String extension, boolean hasFiles, String portalType, List<Integer> episodeNumbers, String portalSeasonId, String portalEpisodeId, String genre, int seasonCount, String trailerUrl, boolean folder) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(providerId, "providerId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(poster, "poster");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(rating, "rating");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(extension, "extension");
        this.id = id;
        this.sourceId = sourceId;
        this.providerId = providerId;
        this.title = title;
        this.kind = kind;
        this.category = category;
        this.poster = poster;
        this.description = description;
        this.year = year;
        this.rating = rating;
        this.url = url;
        this.command = command;
        this.season = season;
        this.episode = episode;
        this.durationSeconds = durationSeconds;
        this.addedAt = addedAt;
        this.extension = extension;
        this.hasFiles = hasFiles;
        this.portalType = portalType;
        this.episodeNumbers = episodeNumbers;
        this.portalSeasonId = portalSeasonId;
        this.portalEpisodeId = portalEpisodeId;
        this.genre = genre;
        this.seasonCount = seasonCount;
        this.trailerUrl = trailerUrl;
        this.folder = folder;
    }

    // Each set bit of mask keeps the entry's own value instead of the argument.
    public static CatalogItem copy$default(CatalogItem entry, String newId, String newTitle, ItemType newKind, String newCategory, String newPoster, String newDescription, String newYear, String newRating, String newCommand, int newSeason, int newEpisode, long newDurationSeconds, boolean newHasFiles, String newPortalSeasonId, String newPortalEpisodeId, String newGenre, int newSeasonCount, String newTrailerUrl, int mask) {
        // Fields that have no bit here (sourceId, providerId, url, addedAt, extension, portalType,
        // episodeNumbers and folder) are always taken from entry. Example: with every tested bit
        // set except 8, only title takes the new value and every other field is copied from entry.
        String id = (mask & 1) != 0 ? entry.id : newId;
        String sourceId = entry.sourceId;
        String providerId = entry.providerId;
        String title = (mask & 8) != 0 ? entry.title : newTitle;
        ItemType kind = (mask & 0x10) != 0 ? entry.kind : newKind;
        String category = (mask & 0x20) != 0 ? entry.category : newCategory;
        String poster = (mask & 0x40) != 0 ? entry.poster : newPoster;
        String description = (mask & 0x80) != 0 ? entry.description : newDescription;
        String year = (mask & 0x100) != 0 ? entry.year : newYear;
        String rating = (mask & 0x200) != 0 ? entry.rating : newRating;
        String url = entry.url;
        String command = (mask & 0x800) != 0 ? entry.command : newCommand;
        int season = (mask & 0x1000) != 0 ? entry.season : newSeason;
        int episode = (mask & 0x2000) != 0 ? entry.episode : newEpisode;
        long durationSeconds = (mask & 0x4000) != 0 ? entry.durationSeconds : newDurationSeconds;
        long addedAt = entry.addedAt;
        String extension = entry.extension;
        boolean hasFiles = (mask & 0x20000) != 0 ? entry.hasFiles : newHasFiles;
        String portalType = entry.portalType;
        List<Integer> episodeNumbers = entry.episodeNumbers;
        String portalSeasonId = (mask & 0x100000) != 0 ? entry.portalSeasonId : newPortalSeasonId;
        String portalEpisodeId = (mask & 0x200000) != 0 ? entry.portalEpisodeId : newPortalEpisodeId;
        String genre = (mask & 0x400000) != 0 ? entry.genre : newGenre;
        int seasonCount = (mask & 0x800000) != 0 ? entry.seasonCount : newSeasonCount;
        String trailerUrl = (mask & 0x1000000) != 0 ? entry.trailerUrl : newTrailerUrl;
        boolean folder = entry.folder;
        // The same null checks as in the full constructor run here, so a null new value for a
        // required field whose bit is clear throws before the copy is built.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(providerId, "providerId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(poster, "poster");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(rating, "rating");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(extension, "extension");
        return new CatalogItem(id, sourceId, providerId, title, kind, category, poster, description, year, rating, url, command, season, episode, durationSeconds, addedAt, extension, hasFiles, portalType, episodeNumbers, portalSeasonId, portalEpisodeId, genre, seasonCount, trailerUrl, folder);
    }

    @Override
    public final String toString() {
        // Shows only id and kind under the label MediaEntry, so two unequal items can print the
        // same text.
        return "MediaEntry(id=" + this.id + ", kind=" + this.kind + ")";
    }

    @Override
    public final int hashCode() {
        // The running value is multiplied by 31 before each next field is added, and hashStep,
        // called with 31, takes each non-null string field in turn, starting from id's hash times
        // 31.
        int head = StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(this.id.hashCode() * 31, 31,
                this.sourceId), 31, this.providerId), 31, this.title);
        int body = ((StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(
                StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep((this.kind.hashCode() + head) * 31,
                31, this.category), 31, this.poster), 31, this.description), 31, this.year), 31, this.rating), 31,
                this.url), 31, this.command) + this.season) * 31 + this.episode) * 31;
        // Each long folds its high and low 32 bits by XOR. Example: durationSeconds 0x100000002
        // becomes 1 ^ 2 = 3 before it is added.
        int result = StringBuilders.hashStep(((body + (int) (this.durationSeconds ^ this.durationSeconds >>> 32)) * 31
                + (int) (this.addedAt ^ this.addedAt >>> 32)) * 31, 31, this.extension);
        // Booleans add 1231 for true and 1237 for false, and each nullable field that is null adds
        // 0.
        result = (result + (this.hasFiles ? 1231 : 1237)) * 31;
        result = (result + (this.portalType == null ? 0 : this.portalType.hashCode())) * 31;
        result = (result + (this.episodeNumbers == null ? 0 : this.episodeNumbers.hashCode())) * 31;
        result = (result + (this.portalSeasonId == null ? 0 : this.portalSeasonId.hashCode())) * 31;
        result = (result + (this.portalEpisodeId == null ? 0 : this.portalEpisodeId.hashCode())) * 31;
        result = ((result + (this.genre == null ? 0 : this.genre.hashCode())) * 31 + this.seasonCount) * 31;
        return (result + (this.trailerUrl != null ? this.trailerUrl.hashCode() : 0)) * 31 + (this.folder ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object object) {
        // An item always equals itself, even before any field is compared.
        if (this == object) {
            return true;
        }
        // Any object that is not a CatalogItem, including null, is unequal.
        if (!(object instanceof CatalogItem)) {
            return false;
        }
        CatalogItem catalogItem = (CatalogItem) object;
        // Fields are compared in declaration order and the first mismatch returns false.
        // Intrinsics.areEqual treats two nulls as equal and a null against a value as unequal.
        if (!Intrinsics.areEqual(this.id, catalogItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceId, catalogItem.sourceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.providerId, catalogItem.providerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, catalogItem.title)) {
            return false;
        }
        // kind is compared by reference, not through equals.
        if (this.kind != catalogItem.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, catalogItem.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.poster, catalogItem.poster)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, catalogItem.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, catalogItem.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, catalogItem.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, catalogItem.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.command, catalogItem.command)) {
            return false;
        }
        if (this.season != catalogItem.season) {
            return false;
        }
        if (this.episode != catalogItem.episode) {
            return false;
        }
        if (this.durationSeconds != catalogItem.durationSeconds) {
            return false;
        }
        if (this.addedAt != catalogItem.addedAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extension, catalogItem.extension)) {
            return false;
        }
        if (this.hasFiles != catalogItem.hasFiles) {
            return false;
        }
        if (!Intrinsics.areEqual(this.portalType, catalogItem.portalType)) {
            return false;
        }
        // When both lists are non-null they are compared through List equality, element by element
        // in order.
        if (!Intrinsics.areEqual(this.episodeNumbers, catalogItem.episodeNumbers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.portalSeasonId, catalogItem.portalSeasonId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.portalEpisodeId, catalogItem.portalEpisodeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genre, catalogItem.genre)) {
            return false;
        }
        if (this.seasonCount != catalogItem.seasonCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trailerUrl, catalogItem.trailerUrl)) {
            return false;
        }
        return this.folder == catalogItem.folder;
    }

    /** getKind, under the name the agent tool router reads. */
    public final ItemType getType() {
        return getKind();
    }

    /** getSourceId, under the name the agent tool router reads. */
    public final String getSourceKey() {
        return getSourceId();
    }
}
