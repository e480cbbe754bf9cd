package app.core;

import java.io.File;
import java.util.Comparator;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

/**
 * The app's small fixed orderings, told apart by kind. None holds state, so one instance of a
 * kind may be shared.
 */
public final class Comparator2 implements Comparator {
    public final int kind;

    public Comparator2(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 2:
                // Scored subtitle files: the longest name prefix shared with the video first.
                return ComparisonsKt.compareValues((Comparable) ((ObjectTriple) right).first, (Comparable) ((ObjectTriple) left).first);
            case 3:
            case 4:
                // Subtitle files by name, case ignored.
                return StringsKt.compareTo(((SubtitleTrack) left).name, ((SubtitleTrack) right).name, true);
            case 5:
                // Directory listings: folders first, then names with case ignored.
                RecordingEntry leftEntry = (RecordingEntry) left;
                RecordingEntry rightEntry = (RecordingEntry) right;
                if (leftEntry.directory != rightEntry.directory) {
                    return leftEntry.directory ? -1 : 1;
                }
                return StringsKt.compareTo(leftEntry.name, rightEntry.name, true);
            case 6:
                // Cache files: the least recently written first, so they are deleted first.
                return Long.compare(((File) left).lastModified(), ((File) right).lastModified());
            case 9:
            case 21: {
                // Volumes (the storage page's and a role's places): the app's own folder first,
                // then the shared storage before removable drives, then by name.
                Volume a = (Volume) left;
                Volume b = (Volume) right;
                if (a.internal != b.internal) {
                    return a.internal ? -1 : 1;
                }
                return a.removable != b.removable ? (a.removable ? 1 : -1) : StringsKt.compareTo(a.label, b.label, true);
            }
            case 11:
            case 12:
                // Guide days in date order.
                return ((ProgrammeBrowseDay) left).query.date.compareTo(((ProgrammeBrowseDay) right).query.date);
            case 16: {
                // Programme search results in airing order, then by channel id.
                ProgrammeSearchResult a = (ProgrammeSearchResult) left;
                ProgrammeSearchResult b = (ProgrammeSearchResult) right;
                int result = Long.compare(a.programme.getStart(), b.programme.getStart());
                return result != 0 ? result : ComparisonsKt.compareValues(a.channel.getId(), b.channel.getId());
            }
            case 17:
                // Episodes of a season by episode number.
                return Integer.compare(((CatalogItem) left).getEpisode(), ((CatalogItem) right).getEpisode());
            case 22:
                // Set-aside storage registries by their number, the oldest first.
                return ComparisonsKt.compareValues((Comparable) ((kotlin.Pair) left).getFirst(), (Comparable) ((kotlin.Pair) right).getFirst());
            case 24:
                // Files the most recently written first.
                return Long.compare(((File) right).lastModified(), ((File) left).lastModified());
            case 27: {
                // Parsed programmes by channel, then by start.
                Programme a = (Programme) left;
                Programme b = (Programme) right;
                int result = ComparisonsKt.compareValues(a.getChannelId(), b.getChannelId());
                return result != 0 ? result : Long.compare(a.getStart(), b.getStart());
            }
            case 29:
                // Map entries by key.
                return ComparisonsKt.compareValues((Comparable) ((Map.Entry) left).getKey(), (Comparable) ((Map.Entry) right).getKey());
            default:
                // Kind 23: natural order.
                return ComparisonsKt.compareValues((Comparable) left, (Comparable) right);
        }
    }
}
