/*
 * Immutable bundle of eight inputs: the channel list, browse state, favourites, recent ids, custom
 * channels, programme titles, sort mode and a favourites-first switch. Equality, hashing and
 * toString each cover all eight fields, so two inputs compare equal only when every one of them
 * matches.
 */
package app.core;

import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;


public final class GuideInput {
    public final List channels;
    public final BrowseState browse;
    public final Set favorites;
    public final List recentIds;
    public final Set customChannels;
    /**
     * Declared as Object although the constructor takes a Map, so readers must cast it back; it
     * may be null.
     */
    public final Object programmeTitles;
    public final String sortMode;
    public final boolean favoritesFirst;

    public GuideInput(List channels, BrowseState browse, Set favorites, List recentIds, Set customChannels, Map programmeTitles, String sortMode, boolean favoritesFirst) {
        // Only the first four parameters are null-checked, each failing with its parameter name;
        // customChannels, programmeTitles and sortMode may be null.
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(browse, "browse");
        Intrinsics.checkNotNullParameter(favorites, "favorites");
        Intrinsics.checkNotNullParameter(recentIds, "recentIds");
        this.channels = channels;
        this.browse = browse;
        this.favorites = favorites;
        this.recentIds = recentIds;
        this.customChannels = customChannels;
        this.programmeTitles = programmeTitles;
        this.sortMode = sortMode;
        this.favoritesFirst = favoritesFirst;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuideInput)) {
            return false;
        }
        GuideInput guideInput = (GuideInput) obj;
        // programmeTitles and sortMode may be null, so they are compared null-safely.
        return Intrinsics.areEqual(this.channels, guideInput.channels) && Intrinsics.areEqual(this.browse, guideInput.browse) && Intrinsics.areEqual(this.favorites, guideInput.favorites) && Intrinsics.areEqual(this.recentIds, guideInput.recentIds) && Intrinsics.areEqual(this.customChannels, guideInput.customChannels) && Intrinsics.areEqual(this.programmeTitles, guideInput.programmeTitles) && Intrinsics.areEqual(this.sortMode, guideInput.sortMode) && this.favoritesFirst == guideInput.favoritesFirst;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.channels.hashCode();
        // Folds channels, browse and favorites with the usual multiply-by-31 chain, then hands the
        // running value and recentIds to CommonUtils.combineHash. The hash must keep drawing on
        // the same fields as equals so that equal inputs hash alike.
        int combined = CommonUtils.combineHash((this.favorites.hashCode() + ((this.browse.hashCode() + (hashCode * 31)) * 31)) * 31, 31, this.recentIds);
        Set set = this.customChannels;
        // A null customChannels, programmeTitles or sortMode contributes 0, which keeps the hash
        // null-safe to match the null-tolerant equals; favoritesFirst adds 1231 for true or 1237
        // for false last.
        return (this.favoritesFirst ? 1231 : 1237) + CommonUtils.combineHash(((this.programmeTitles == null ? 0 : this.programmeTitles.hashCode()) + ((combined + (set == null ? 0 : set.hashCode())) * 31)) * 31, 31, java.util.Objects.hashCode(this.sortMode));
    }

    @Override
    public final String toString() {
        return "GuideInput(channels=" + this.channels + ", browse=" + this.browse + ", favorites=" + this.favorites + ", recentIds=" + this.recentIds + ", customChannels=" + this.customChannels + ", programmeTitles=" + this.programmeTitles + ", sortMode=" + this.sortMode + ", favoritesFirst=" + this.favoritesFirst + ")";
    }
}
