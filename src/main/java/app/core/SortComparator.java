/*
 * Comparator whose type, fixed at construction, selects one of many orderings over different
 * element types. Each case casts both arguments, so a comparator must only see elements of its
 * case's type. Most cases pass a single field of each element to MiscUtils.compareNullable.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Triple;

public final class SortComparator implements Comparator {
    /**
     * Selects the case in compare; values without their own case, such as 3, 5 and 10, fall to the
     * default ParsedEntry ratio rule.
     */
    public final int type;

    public SortComparator(int i) {
        this.type = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                String label = ((ExternalApplication) obj).label;
                String label2 = ((ExternalApplication) obj2).label;
                // Labels are compared ignoring case, so "apple" sorts before "Banana".
                return String.CASE_INSENSITIVE_ORDER.compare(label, label2);
            case 1:
                // Cases 1, 13, 17, 18, 19 and 20 all order Programme items by start time in the
                // same way.
                return MiscUtils.compareNullable(((Programme) obj).getStartTime(), ((Programme) obj2).getStartTime());
            case 2:
                return MiscUtils.compareNullable(((PidGap) obj).atMs, ((PidGap) obj2).atMs);
            case 4:
                return MiscUtils.compareNullable(((GeneratedText) obj).start, ((GeneratedText) obj2).start);
            case 6:
                return MiscUtils.compareNullable(((RecordingEntry) obj).name, ((RecordingEntry) obj2).name);
            case 7:
                // Strings are compared character by character from index 4 up to the shorter
                // length, then by length.
                String str2 = (String) obj;
                String str3 = (String) obj2;
                Intrinsics.checkNotNullParameter(str2, "a");
                Intrinsics.checkNotNullParameter(str3, "b");
                int min = Math.min(str2.length(), str3.length());
                // characters before index 4 are not compared
                for (int i = 4; i < min; i++) {
                    char charAt = str2.charAt(i);
                    char charAt2 = str3.charAt(i);
                    if (charAt != charAt2) {
                        // Returns exactly 1 or -1, not the character difference. Example: "ab-x12"
                        // and "cd-y13" both have '1' at index 4, then '2' against '3' gives -1.
                        return Intrinsics.compare(charAt, charAt2) >= 0 ? 1 : -1;
                    }
                }
                // When the compared ranges match, or either string has at most four characters,
                // the shorter string sorts first; lengths 3 and 7 give -1.
                return Intrinsics.compare(str2.length(), str3.length());
            case 8:
                return MiscUtils.compareNullable(Boolean.valueOf(((CodecInfo) obj).softwareOnly), Boolean.valueOf(((CodecInfo) obj2).softwareOnly));
            case 9:
                // Negating softwareOnly reverses the order used in case 8.
                return MiscUtils.compareNullable(Boolean.valueOf(!((CodecInfo) obj).softwareOnly), Boolean.valueOf(!((CodecInfo) obj2).softwareOnly));
            case 11:
                // The arguments are swapped, so files sort in the opposite order to passing them
                // as (obj, obj2).
                return MiscUtils.compareNullable(Long.valueOf(((File) obj2).lastModified()), Long.valueOf(((File) obj).lastModified()));
            case 12:
                return MiscUtils.compareNullable(((ExitRecord) obj).timestamp, ((ExitRecord) obj2).timestamp);
            case 13:
                return MiscUtils.compareNullable(((Programme) obj).getStartTime(), ((Programme) obj2).getStartTime());
            case 14:
                // Swapped arguments give the reverse of the plain directory order.
                return MiscUtils.compareNullable(((RecordingEntry) obj2).directory, ((RecordingEntry) obj).directory);
            case 15:
                ScrollState scrollState = (ScrollState) obj;
                ScrollState scrollState2 = (ScrollState) obj2;
                RecyclerView recyclerView = scrollState.recyclerView;
                // Entries that have a RecyclerView sort before entries without one.
                if ((recyclerView == null) != (scrollState2.recyclerView == null)) {
                    return recyclerView != null ? -1 : 1;
                }
                // Next, valid entries sort before invalid ones.
                if (!scrollState.valid && scrollState2.valid) {
                    return 1;
                }
                if (scrollState.valid && !scrollState2.valid) {
                    return -1;
                }
                // Next, the larger offset sorts first: offsets 30 for obj and 10 for obj2 give 10
                // - 30 = -20, putting obj first. Equal offsets fall back to the smaller position
                // first.
                int i2 = scrollState2.offset;
                int i3 = scrollState.offset;
                return i2 != i3 ? i2 - i3 : scrollState.position - scrollState2.position;
            case 16:
                return MiscUtils.compareNullable((String) ((Pair) obj).getFirst(), (String) ((Pair) obj2).getFirst());
            case 17:
                return MiscUtils.compareNullable(((Programme) obj).getStartTime(), ((Programme) obj2).getStartTime());
            case 18:
                return MiscUtils.compareNullable(((Programme) obj).getStartTime(), ((Programme) obj2).getStartTime());
            case 19:
                return MiscUtils.compareNullable(((Programme) obj).getStartTime(), ((Programme) obj2).getStartTime());
            case 20:
                return MiscUtils.compareNullable(((Programme) obj).getStartTime(), ((Programme) obj2).getStartTime());
            case 21:
                return MiscUtils.compareNullable((Comparable) ((Triple) obj).getSecond(), (Comparable) ((Triple) obj2).getSecond());
            case 22:
                return MiscUtils.compareNullable((NaturalSortKey) ((Pair) obj).getSecond(), (NaturalSortKey) ((Pair) obj2).getSecond());
            case 23:
                // Swapped arguments reverse the order over whether archiveDays is positive.
                return MiscUtils.compareNullable(((Channel) obj2).archiveDays() > 0, ((Channel) obj).archiveDays() > 0);
            case 24:
                // Same key as case 22 with the arguments swapped, so the order is reversed.
                return MiscUtils.compareNullable((NaturalSortKey) ((Pair) obj2).getSecond(), (NaturalSortKey) ((Pair) obj).getSecond());
            case 25:
                return MiscUtils.compareNullable(((ParsedEntry) obj).payload, ((ParsedEntry) obj2).payload);
            case 26:
                // Compares only whether score is null; case 27 applies the same rule.
                return MiscUtils.compareNullable(((ParsedEntry) obj).score == null, ((ParsedEntry) obj2).score == null);
            case 27:
                return MiscUtils.compareNullable(((ParsedEntry) obj).score == null, ((ParsedEntry) obj2).score == null);
            default:
                return MiscUtils.compareNullable(((ParsedEntry) obj).ratio == null, ((ParsedEntry) obj2).ratio == null);
        }
    }
}
