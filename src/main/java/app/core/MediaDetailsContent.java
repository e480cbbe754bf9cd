/*
 * Holds a catalog entry with its episode list, a watched map, an optional continue id and two
 * flags as an immutable value with Kotlin data-class style equality, hashing, text and copying.
 * The mask constructor and the two copy methods read bit flags in mask to decide which values take
 * defaults or keep the originals.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

public final class MediaDetailsContent {
    public final CatalogItem entry;
    public final List episodes;
    public final Map watched;
    public final String continueId;
    public final boolean inWatchlist;
    public final boolean resume;

    public MediaDetailsContent(CatalogItem entry, List episodes, Map watched, String continueId, boolean inWatchlist, boolean resume) {
        // Only entry and episodes are null-checked here; watched and continueId are stored as
        // given.
        Intrinsics.checkNotNullParameter((Object)entry, "entry");
        Intrinsics.checkNotNullParameter((Object)episodes, "episodes");
        this.entry = entry;
        this.episodes = episodes;
        this.watched = watched;
        this.continueId = continueId;
        this.inWatchlist = inWatchlist;
        this.resume = resume;
    }

    public MediaDetailsContent(int mask, List episodes, CatalogItem entry) {
        // Bit 2 of mask replaces episodes with the empty list, so mask 2 ignores the passed list
        // and mask 0 keeps it; watched is always the empty map, continueId null and both flags
        // false.
        this(entry, (mask & 2) != 0 ? EmptyList.INSTANCE : episodes, EmptyReadOnlyMap.EMPTY, null, false, false);
    }

    /** copy$default for any watched map (the details merger passes its progress map). */
    public static MediaDetailsContent copy(MediaDetailsContent content, Map watched, String continueId, boolean inWatchlist, boolean resume, int mask) {
        // Each set bit keeps the original value: 4 for watched, 8 for continueId, 0x20 for resume;
        // entry and episodes always come from content and inWatchlist always from the argument.
        // Example: mask 0x24 keeps watched and resume but takes continueId from the argument.
        return new MediaDetailsContent(content.entry, content.episodes, (mask & 4) != 0 ? content.watched : watched,
                (mask & 8) != 0 ? content.continueId : continueId, inWatchlist, (mask & 0x20) != 0 ? content.resume : resume);
    }

    public static MediaDetailsContent copy$default(MediaDetailsContent content, LinkedHashMap watched, String continueId, boolean inWatchlist, boolean resume, int mask) {
        CatalogItem entry = content.entry;
        List episodes = content.episodes;
        Map map = (mask & 4) != 0 ? content.watched : watched;
        String id = (mask & 8) != 0 ? content.continueId : continueId;
        boolean keepResume = (mask & 0x20) != 0 ? content.resume : resume;
        // content.getClass() makes a null content fail here before anything is built; the three
        // checks then reject a null entry, episode list or chosen watched map.
        content.getClass();
        Intrinsics.checkNotNullParameter((Object)entry, "entry");
        Intrinsics.checkNotNullParameter((Object)episodes, "episodes");
        Intrinsics.checkNotNullParameter((Object)map, "watched");
        return new MediaDetailsContent(entry, episodes, map, id, inWatchlist, keepResume);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MediaDetailsContent)) {
            return false;
        }
        object = (MediaDetailsContent)object;
        if (!Intrinsics.areEqual((Object)this.entry, (Object)((MediaDetailsContent)object).entry)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.episodes, (Object)((MediaDetailsContent)object).episodes)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.watched, (Object)((MediaDetailsContent)object).watched)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.continueId, (Object)((MediaDetailsContent)object).continueId)) {
            return false;
        }
        if (this.inWatchlist != ((MediaDetailsContent)object).inWatchlist) {
            return false;
        }
        return this.resume == ((MediaDetailsContent)object).resume;
    }

    @Override
    public final int hashCode() {
        int watchedHash = this.watched.hashCode();
        int partHash = this.entry.hashCode();
        // Fields combine in declaration order with the usual multiplier 31; the episodes term goes
        // through CommonUtils.hashCombine.
        int result = CommonUtils.hashCombine(partHash * 31, 31, this.episodes);
        result = (watchedHash + result) * 31;
        String continueId = this.continueId;
        // A null continueId contributes 0 to the hash.
        partHash = continueId == null ? 0 : continueId.hashCode();
        boolean inWatchlist = this.inWatchlist;
        int resumeHash = 1231;
        // Booleans hash as 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        int watchlistHash = inWatchlist ? 1231 : 1237;
        if (!this.resume) {
            resumeHash = 1237;
        }
        return (((result + partHash) * 31 + watchlistHash) * 31) + resumeHash;
    }

    @Override
    public final String toString() {
        return "MediaDetailsContent(entry=" + this.entry + ", episodes=" + this.episodes + ", watched=" + this.watched + ", continueId=" + this.continueId + ", inWatchlist=" + this.inWatchlist + ", resume=" + this.resume + ')';
    }
}
