package app.core;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Static helpers.
 */
public final class MediaUtils2 {
    private MediaUtils2() {
    }

    /** The first match of matcher in input at or after from, or null when there is none. */
    public static RegexMatchResult findMatch(Matcher matcher, int from, CharSequence input) {
        if (!matcher.find(from)) {
            return null;
        }
        return new RegexMatchResult(matcher, input);
    }

    /** Whether the source is an M3U playlist kept as an imported file (orbit-m3u://id) rather than an address. */
    public static boolean isValidM3uSource(Config source) {
        return source.getKind() == ServerType.M3U && ImportFileStore.idOf(source.getAddress()) != null;
    }

    /** isValidM3uSource under the wizard's name for it. */
    public static boolean isLocalPlaylist(Config source) {
        return isValidM3uSource(source);
    }

    private static JsonElement member(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = member(json, key);
        return value instanceof JsonPrimitive ? value.getAsString() : null;
    }

    private static long number(JsonObject json, String key) {
        JsonElement value = member(json, key);
        try {
            return value instanceof JsonPrimitive ? (long) value.getAsDouble() : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static long epochMs(String isoTime) {
        try {
            return isoTime == null ? 0L : Instant.parse(isoTime).toEpochMilli();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * A media server item's watch state from its UserData: the position and length (given in
     * 100-nanosecond ticks) in milliseconds, whether it was played, and when.
     */
    public static MediaWatchState parseUserData(JsonObject item) {
        JsonElement data = member(item, "UserData");
        JsonObject userData = data instanceof JsonObject ? (JsonObject) data : new JsonObject();
        String id = text(item, "Id");
        JsonElement played = member(userData, "Played");
        return new MediaWatchState(id == null ? "" : id, number(userData, "PlaybackPositionTicks") / 10000L,
                number(item, "RunTimeTicks") / 10000L, played instanceof JsonPrimitive && played.getAsBoolean(),
                epochMs(text(userData, "LastPlayedDate")));
    }

    /**
     * A media server item as a catalogue entry of the source sourceId, keyed "sourceId:itemId";
     * null for an item that is not a film, a series or an episode.
     */
    public static MediaEntry2 parseMediaItem(String sourceId, JsonObject item) {
        String type = text(item, "Type");
        ItemType kind = "Movie".equals(type) ? ItemType.MOVIE : "Series".equals(type) ? ItemType.SERIES : "Episode".equals(type) ? ItemType.EPISODE : null;
        String id = text(item, "Id");
        if (kind == null || id == null || id.isEmpty()) {
            return null;
        }
        String name = text(item, "Name");
        ArrayList genres = new ArrayList();
        JsonElement genreList = member(item, "Genres");
        if (genreList instanceof ValueList) {
            for (Object genre : ((ValueList) genreList).items) {
                if (genre instanceof JsonPrimitive) {
                    genres.add(((JsonPrimitive) genre).getAsString());
                }
            }
        }
        String genre = String.join(", ", genres);
        String year = text(item, "ProductionYear");
        String rating = text(item, "CommunityRating");
        JsonElement imageTags = member(item, "ImageTags");
        String poster = imageTags instanceof JsonObject && text((JsonObject) imageTags, "Primary") != null
                ? "/Items/" + JellyfinClient.urlEncode(id) + "/Images/Primary?tag=" + JellyfinClient.urlEncode(text((JsonObject) imageTags, "Primary")) : "";
        String category = kind == ItemType.EPISODE ? text(item, "SeriesName") : genres.isEmpty() ? "" : (String) genres.get(0);
        return new MediaEntry2(sourceId + ":" + id, sourceId, id, name == null ? "" : name, kind, category == null ? "" : category,
                poster, orEmpty(text(item, "Overview")), orEmpty(year), orEmpty(rating), "", "", (int) number(item, "ParentIndexNumber"), (int) number(item, "IndexNumber"),
                number(item, "RunTimeTicks") / 10000000L, epochMs(text(item, "DateCreated")), null, false, null, null, genre,
                kind == ItemType.SERIES ? (int) number(item, "ChildCount") : 0, null, 0x10000);
    }

    /** The films, series and episodes among the items of a media server reply, in order. */
    public static List toItems(String sourceId, ValueList items) {
        ArrayList entries = new ArrayList();
        for (Object element : items.items) {
            if (element instanceof JsonObject) {
                MediaEntry2 entry = parseMediaItem(sourceId, (JsonObject) element);
                if (entry != null) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    public static List mapItemsToModels(String sourceId, ValueList items) {
        return toItems(sourceId, items);
    }
}
