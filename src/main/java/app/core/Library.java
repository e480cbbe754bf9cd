/*
 * Groups a channel playlist with its source and epg URLs, a list of sources and a map of moves
 * into an immutable value, with equality, hashing and toString over all five. A second constructor
 * builds one from a bookmark list, with empty URLs and an empty moves map.
 */
package app.core;

import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;


public final class Library {
    public final ChannelList playlist;

    public final String epgUrl;

    public final String sourceUrl;

    public final Map moves;

    public final List sources;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Library)) {
            return false;
        }
        Library other = (Library) obj;
        // areEqual defers to each field's equals, so list and map contents decide equality rather
        // than identity.
        if (!Intrinsics.areEqual(this.playlist, other.playlist)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceUrl, other.sourceUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.epgUrl, other.epgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sources, other.sources)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.moves, other.moves)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from the playlist hash times 31, then folds in sourceUrl, epgUrl and sources,
        // each with multiplier 31.
        int hash = StringBuilders.addHash(
                StringBuilders.addHash(
                        StringBuilders.addHash(this.playlist.hashCode() * 31, 31, this.sourceUrl), 31, this.epgUrl),
                31,
                this.sources);
        // moves is added last with no further 31 multiplier; a null moves throws
        // NullPointerException here.
        return this.moves.hashCode() + hash;
    }

    public final String toString() {
        return "Library(playlist=" + this.playlist + ", sourceUrl=" + this.sourceUrl + "" + this.epgUrl + ", sources=" + this.sources + ", moves=" + this.moves + ")";
    }

    public Library(ChannelList playlist, String sourceUrl, String epgUrl, List sources, Map moves) {
        // Four arguments are null-checked, but moves is stored as passed without a check.
        Intrinsics.checkNotNullParameter(playlist, "playlist");
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        Intrinsics.checkNotNullParameter(epgUrl, "");
        Intrinsics.checkNotNullParameter(sources, "sources");
        this.playlist = playlist;
        this.sourceUrl = sourceUrl;
        this.epgUrl = epgUrl;
        this.sources = sources;
        this.moves = moves;
    }

    // bit 8 of the mask selects the empty default source list
    public Library(ChannelList playlist, ListBuilder bookmarkList, int i) {
        // For example i = 8 gives EmptyList, while i = 0 keeps bookmarkList; both URLs are empty
        // strings and moves is the shared EmptyReadOnlyMap.
        this(playlist, "", "", (i & 8) != 0 ? EmptyList.INSTANCE : bookmarkList, EmptyReadOnlyMap.EMPTY);
    }
}
