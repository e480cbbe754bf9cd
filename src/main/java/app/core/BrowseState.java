package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * What the guide's channel list shows: one playlist (sourceId, empty for all of them), one group
 * in it ("" for all channels, "\u2605" for favourites, "recent" for recently watched, or a group
 * name), a search query, and whether only radio stations are listed.
 */
public final class BrowseState {
    public static final String FAVORITES = "\u2605";
    public static final String RECENT = "recent";

    public final String sourceId;
    public final String group;
    public final String query;
    public final boolean radioOnly;
    public final boolean favoritesOnly;
    public final boolean recentOnly;
    /** The same flags under the names the guide's heading reads. */
    public final boolean favorites;
    public final boolean recent;
    public final boolean radio;
    /** The group's own name, empty for all channels and for the fixed lists. */
    public final String label;

    public BrowseState(String sourceId, String group, String query, boolean radioOnly) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(query, "query");
        this.sourceId = sourceId;
        this.group = group;
        this.query = query;
        this.radioOnly = radioOnly;
        this.favoritesOnly = FAVORITES.equals(group);
        this.recentOnly = RECENT.equals(group);
        this.favorites = favoritesOnly;
        this.recent = recentOnly;
        this.radio = radioOnly;
        this.label = favoritesOnly || recentOnly ? "" : group;
    }

    /** The group shown (group), as the channel panel names it. */
    public final String getName() {
        return group;
    }

    public final String selectedGroup() {
        return group;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BrowseState)) return false;
        BrowseState that = (BrowseState) other;
        return sourceId.equals(that.sourceId) && group.equals(that.group) && query.equals(that.query) && radioOnly == that.radioOnly;
    }

    @Override
    public int hashCode() {
        return ((sourceId.hashCode() * 31 + group.hashCode()) * 31 + query.hashCode()) * 31 + (radioOnly ? 1 : 0);
    }

    @Override
    public String toString() {
        return "BrowseState(sourceId=" + sourceId + ", group=" + group + ", query=" + query + ", radioOnly=" + radioOnly + ")";
    }
}
