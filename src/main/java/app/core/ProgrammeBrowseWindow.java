/*
 * Immutable window over one to three consecutive guide days for a single channel, plus at most 14
 * remembered anchors keyed by date. The constructor enforces these limits and requires the days to
 * be sorted, contiguous, and to share channel, zone and offset; otherwise it throws
 * IllegalArgumentException. Rows, an end value and an anchor index are built lazily through
 * EntrySupplier on first use. resolveDate finds the date whose day holds a programme key,
 * preferring a requested date, then a saved anchor's date, then the first matching day. withAnchor
 * and withDay return new windows through copy$default, which keeps the field that is not replaced.
 */
package app.core;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;

public final class ProgrammeBrowseWindow {
    /**
     * Ordered by date, oldest first. The constructor rejects any other order.
     */
    public final List<ProgrammeBrowseDay> days;
    /**
     * When built by withAnchor, this is a LinkedHashMap whose first key is the oldest entry.
     */
    public final Map<LocalDate, ProgrammeAnchor> savedAnchors;
    // Values derived from the days, computed on first access.
    public final Object rows;
    public final Object lazyEnd;
    public final Object lazyIndex;

    public ProgrammeBrowseWindow(List<ProgrammeBrowseDay> days, Map<LocalDate, ProgrammeAnchor> savedAnchors) {
        super();
        this.days = days;
        this.savedAnchors = savedAnchors;
        int size = days.size();
        // Checks run in order: at least one day, fewer than four days, at most 14 anchors, then
        // days already sorted by date. Each failure throws the same message.
        if (1 <= size) {
            if (size < 4) {
                if (savedAnchors.size() <= 14) {
                    // Comparing the list with a date-sorted copy detects out-of-order days.
                    if (days.equals(CollectionsKt.sortedWith(days, java.util.Comparator.comparing((ProgrammeBrowseDay day) -> day.query.date)))) {
                        GuideQuery first = CollectionsKt.first(days).query;
                        if (!days.isEmpty()) {
                            for (ProgrammeBrowseDay day : days) {
                                GuideQuery entry = day.query;
                                // Every day must match the first on channel (null-aware), zone and
                                // offsetMs.
                                if (!Intrinsics.areEqual(entry.channel, first.channel) || !entry.zone.equals(first.zone) || entry.offsetMs != first.offsetMs) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }
                        }

                        // Days must follow each other on consecutive dates.
                        Iterator dayIterator = days.iterator();
                        Collection pairs;
                        if (!dayIterator.hasNext()) {
                            pairs = kotlin.collections.EmptyList.INSTANCE;
                        } else {
                            // Pairs each day with its successor, so three days give two pairs and
                            // a single day gives none.
                            ArrayList consecutive = new ArrayList();
                            Object previous = dayIterator.next();
                            while (dayIterator.hasNext()) {
                                Object next = dayIterator.next();
                                consecutive.add(new Pair(previous, next));
                                previous = next;
                            }

                            pairs = consecutive;
                        }

                        if (!pairs.isEmpty()) {
                            for (Object pair : pairs) {
                                ProgrammeBrowseDay earlier = (ProgrammeBrowseDay) ((Pair) pair).getFirst();
                                // Example: dates 10 and 11 pass, while dates 10 and 12 throw,
                                // because 10 plus one day is 11.
                                if (!Intrinsics.areEqual(earlier.query.date.plusDays(1L), ((ProgrammeBrowseDay) ((Pair) pair).getSecond()).query.date)) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }
                        }

                        // Each lazy value is computed once, on its first getValue, by
                        // EntrySupplier with kinds 0, 1 and 2.
                        this.rows = LazyKt.lazy(new EntrySupplier(this, 0));
                        this.lazyEnd = LazyKt.lazy(new EntrySupplier(this, 1));
                        this.lazyIndex = LazyKt.lazy(new EntrySupplier(this, 2));
                        return;
                    }

                    throw new IllegalArgumentException("Failed requirement.");
                }

                throw new IllegalArgumentException("Failed requirement.");
            }

            throw new IllegalArgumentException("Failed requirement.");
        }

        throw new IllegalArgumentException("Failed requirement.");
    }

    /**
     * Mask bit 1 keeps the current days and bit 2 keeps the current anchors. The constructor
     * validates the new window again.
     */
    public static ProgrammeBrowseWindow copy$default(ProgrammeBrowseWindow window, List days, LinkedHashMap savedAnchors, int mask) {
        Map anchors = savedAnchors;
        if ((mask & 1) != 0) {
            days = window.days;
        }
        if ((mask & 2) != 0) {
            anchors = window.savedAnchors;
        }
        Intrinsics.checkNotNullParameter(days, "days");
        Intrinsics.checkNotNullParameter(anchors, "savedAnchors");
        return new ProgrammeBrowseWindow(days, anchors);
    }

    /** The window's rows, as the guide views read them: a separator per day and its programmes. */
    public final List getProgrammes() {
        return (List) ((kotlin.Lazy) rows).getValue();
    }

    public static final boolean hasKey(ProgrammeBrowseDay day, ProgrammeKey key) {
        // A day whose programmes are null or empty never contains a key.
        List programmes = day.programmes;
        if (programmes != null && !programmes.isEmpty()) {
            for (Programme programme : (List<Programme>) programmes) {
                // The key is rebuilt from the day's channel and each programme, then compared by
                // equals.
                if (ProgrammeKey.Companion.of(day.query.channel, programme).equals(key)) {
                    return true;
                }
            }
        }

        return false;
    }

    public final ProgrammeBrowseDay findDay(LocalDate date) {
        Object candidate;
        Intrinsics.checkNotNullParameter(date, "date");
        // Linear search that returns null when no day has that date.
        Iterator iterator = this.days.iterator();
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }

            candidate = iterator.next();
        } while (!Intrinsics.areEqual(((ProgrammeBrowseDay) candidate).query.date, date));

        return (ProgrammeBrowseDay) candidate;
    }

    public final ProgrammeItem getSavedAnchor(ProgrammeKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Looks the key up in the index built lazily by EntrySupplier kind 2.
        return (ProgrammeItem) (((Map) ((kotlin.Lazy) (this.lazyIndex)).getValue())).get(key);
    }

    public final LocalDate resolveDate(ProgrammeKey key, LocalDate preferredDate) {
        Object candidate;
        Intrinsics.checkNotNullParameter(key, "key");
        // The preferred date wins only if its day is in the window and contains the key.
        if (preferredDate != null) {
            ProgrammeBrowseDay preferredDay = this.findDay(preferredDate);
            if (preferredDay != null) {
                boolean matches = ProgrammeBrowseWindow.hasKey(preferredDay, key);
                if (!matches) {
                    preferredDay = null;
                }

                if (preferredDay != null) {
                    return preferredDate;
                }
            }
        }

        // Next, a saved anchor's date is used under the same two conditions.
        ProgrammeItem anchor = this.getSavedAnchor(key);
        if (anchor != null) {
            LocalDate anchorDate = anchor.date;
            if (anchorDate != null) {
                ProgrammeBrowseDay anchorDay = this.findDay(anchorDate);
                if (anchorDay != null) {
                    boolean matches = ProgrammeBrowseWindow.hasKey(anchorDay, key);
                    if (!matches) {
                        anchorDay = null;
                    }

                    if (anchorDay != null) {
                        return anchorDate;
                    }
                }
            }
        }

        // Last comes the earliest day containing the key, or null if none does. Example: with days
        // 10 to 12, the key only on day 11, no preferred date and no anchor, the result is day 11.
        Iterator iterator = this.days.iterator();
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }

            candidate = iterator.next();
        } while (!ProgrammeBrowseWindow.hasKey(((ProgrammeBrowseDay) candidate), key));

        ProgrammeBrowseDay matchingDay = (ProgrammeBrowseDay) candidate;
        if (matchingDay != null) {
            GuideQuery query = matchingDay.query;
            if (query != null) {
                return query.date;
            }
        }

        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ProgrammeBrowseWindow)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.days, ((ProgrammeBrowseWindow) other).days)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.savedAnchors, ((ProgrammeBrowseWindow) other).savedAnchors)) {
            return false;
        }

        return true;
    }

    public final ProgrammeBrowseWindow withAnchor(LocalDate date, ProgrammeAnchor anchor) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        // An anchor without a key, or one equal to the stored one, leaves the window unchanged and
        // returns this.
        if (anchor.key == null || Intrinsics.areEqual(this.savedAnchors.get(date), anchor)) {
            return this;
        }

        LinkedHashMap anchors = new LinkedHashMap(this.savedAnchors);
        // Removing before putting moves the date to the end of the insertion order, marking it as
        // newest.
        anchors.remove(date);
        anchors.put(date, anchor);
        // Drop the oldest entries beyond the limit.
        while (anchors.size() > 14) {
            Set keySet = anchors.keySet();
            Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
            // Example: 14 anchors plus a new date make 15, so the first key, which is the oldest,
            // is dropped.
            anchors.remove(CollectionsKt.first(keySet));
        }

        // Mask 1 keeps the current days.
        return ProgrammeBrowseWindow.copy$default(this, null, anchors, 1);
    }

    public final ProgrammeBrowseWindow withDay(ProgrammeBrowseDay day) {
        Iterable source = this.days;
        Collection updated = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
        // Replaces the day with the same date in place. If no date matches, the result is a plain
        // copy of the list.
        for (Object current : source) {
            if (Intrinsics.areEqual(((ProgrammeBrowseDay) current).query.date, day.query.date)) {
                current = day;
            }

            ((ArrayList) updated).add(current);
        }

        // Mask 2 keeps the anchors, and the new list passes through the constructor checks again.
        return ProgrammeBrowseWindow.copy$default(this, ((List) updated), null, 2);
    }

    @Override
    public final int hashCode() {
        return this.savedAnchors.hashCode() + this.days.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "ProgrammeBrowseWindow(days=" + this.days + ", savedAnchors=" + this.savedAnchors + ")";
    }
}
