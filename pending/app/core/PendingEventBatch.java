/*
 * Accumulates per-filter results under one name in a session and serializes them into a
 * FilterResultMessage. record folds each FilterMatch into four structures keyed by filter id: the
 * flags and seen bit sets, the latest timestamp per id, and a per-id list of event timestamps,
 * with times held after dividing by 1000. toProto writes the batch id, whether the batch started
 * empty, any earlier FilterResultData, and current data built from those structures. toProto sorts
 * the stored timestamp lists in place, so it changes batch state.
 */
package app.core;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public final class PendingEventBatch {
    /**
     * Bit per filter id holding the last boolean match result; a match without a result leaves the
     * bit as it was.
     */
    public final BitSet flags;
    /**
     * Bit per filter id set once a match with a non-null match value is recorded; nothing here
     * clears it.
     */
    public final BitSet seen;
    public final AnalyticsSession session;
    public final String name;
    /**
     * Filter id to the largest last-timestamp seen, stored after dividing by 1000.
     */
    public final SimpleMap lastTimes;
    /**
     * Filter id to a mutable list of event timestamps divided by 1000; toProto sorts these lists
     * in place.
     */
    public final SimpleMap timestampLists;
    /**
     * True only for the empty-start constructor; it is written to the message as the default flag.
     */
    public final boolean isDefault;
    /**
     * Earlier FilterResultData, sent as previous data when non-null; the empty-start constructor
     * leaves it null.
     */
    public FilterResultData config;

    /**
     * Resumes from stored state: the bit sets and last-time map are kept as given, while each
     * single stored timestamp is wrapped in a one-element list so later record calls can append to
     * it.
     */
    public PendingEventBatch(AnalyticsSession session, String name, FilterResultData config, BitSet flags, BitSet seen, SimpleMap lastTimes, SimpleMap timestamps) {
        this.session = session;
        this.name = name;
        this.flags = flags;
        this.seen = seen;
        this.lastTimes = lastTimes;
        this.timestampLists = new SimpleMap(0);
        for (Integer num : (Iterable<Integer>) (MapKeySet) timestamps.keySet()) {
            int iIntValue = num.intValue();
            ArrayList arrayList = new ArrayList();
            arrayList.add((Long) timestamps.get(num));
            this.timestampLists.put(Integer.valueOf(iIntValue), arrayList);
        }
        this.isDefault = false;
        this.config = config;
    }

    /**
     * Starts with empty bit sets and maps and no previous data.
     */
    public PendingEventBatch(AnalyticsSession session, String name) {
        this.session = session;
        this.name = name;
        this.isDefault = true;
        this.flags = new BitSet();
        this.seen = new BitSet();
        this.lastTimes = new SimpleMap(0);
        this.timestampLists = new SimpleMap(0);
    }

    /**
     * Folds one match into the batch; each part is applied only when its field is non-null, so one
     * match can update any subset of the four structures.
     */
    public final void record(FilterMatch match) {
        int iU;
        boolean zZ;
        // Type 0 is treated as an event filter and any other type as a property filter; either
        // supplies the id that keys every structure.
        int i = match.type;
        switch (i) {
            case 0:
                iU = ((EventFilterSpec) match.filter).getId();
                break;
            default:
                iU = ((PropertyFilterSpec) match.filter).getId();
                break;
        }
        if (match.matchValue != null) {
            this.seen.set(iU, true);
        }
        Boolean bool = match.matchResult;
        if (bool != null) {
            this.flags.set(iU, bool.booleanValue());
        }
        Long l = match.lastTimestamp;
        if (l != null) {
            Integer numValueOf = Integer.valueOf(iU);
            SimpleMap timesMap = this.lastTimes;
            Long l2 = (Long) timesMap.get(numValueOf);
            // A last timestamp of 7250 is stored as 7, and it replaces the entry only when there
            // is none or it is larger, so the map keeps the maximum.
            long jLongValue = l.longValue() / 1000;
            if (l2 == null || jLongValue > l2) {
                timesMap.put(numValueOf, jLongValue);
            }
        }
        if (match.eventTimestamp != null) {
            Integer numValueOf2 = Integer.valueOf(iU);
            SimpleMap listsMap = this.timestampLists;
            List list2 = (List) listsMap.get(numValueOf2);
            // Created on first use, so the first event timestamp for an id starts its list.
            if (list2 == null) {
                list2 = new ArrayList();
                listsMap.put(numValueOf2, list2);
            }
            // Property filters keep only their newest timestamp, because the list is cleared
            // before each add.
            boolean z = (i != 0 ? 1 : 0) != 0;
            if (z) {
                list2.clear();
            }
            // Flags are loaded before each per-name feature check.
            FlagRegistry.ensureLoaded();
            ES0 es = (ES0) this.session.services;
            // With timestamp dedupe on for this name, an event filter whose resetsTimestamps is
            // true also drops its earlier timestamps.
            if (es.D.isFeatureEnabled(this.name, FlagKeys.TIMESTAMP_DEDUPE)) {
                switch (i) {
                    case 0:
                        zZ = ((EventFilterSpec) match.filter).resetsTimestamps();
                        break;
                    default:
                        zZ = false;
                        break;
                }
                if (zZ) {
                    list2.clear();
                }
            }
            FlagRegistry.ensureLoaded();
            // With dedupe on, a value already in the list is not added again: 3400 and 3999 both
            // give 3, and only one 3 is kept. With dedupe off, duplicates are appended.
            if (es.D.isFeatureEnabled(this.name, FlagKeys.TIMESTAMP_DEDUPE)) {
                Long lValueOf = Long.valueOf(match.eventTimestamp.longValue() / 1000);
                if (!list2.contains(lValueOf)) {
                    list2.add(lValueOf);
                    return;
                }
                return;
            }
            list2.add(Long.valueOf(match.eventTimestamp.longValue() / 1000));
        }
    }

    /**
     * Builds the message for batch id i; each setter is preceded by copyOnWrite on its builder,
     * and current data comes from the two bit sets, the last-time map as TimedEvent entries, and
     * the timestamp lists.
     */
    public final FilterResultMessage toProto(int i) {
        ArrayList arrayList;
        List listEmptyList;
        NestedMessageBuilder nestedMessageBuilderA = FilterResultMessage.newBuilder();
        nestedMessageBuilderA.copyOnWrite();
        ((FilterResultMessage) nestedMessageBuilderA.instance).setId(i);
        boolean z = this.isDefault;
        nestedMessageBuilderA.copyOnWrite();
        ((FilterResultMessage) nestedMessageBuilderA.instance).setIsDefault(z);
        FilterResultData previous = this.config;
        if (previous != null) {
            nestedMessageBuilderA.copyOnWrite();
            ((FilterResultMessage) nestedMessageBuilderA.instance).setPreviousData(previous);
        }
        NestedMessageBuilder nestedMessageBuilderB = FilterResultData.newBuilder();
        ArrayList arrayListQ3 = BitSetUtils.toLongList(this.flags);
        nestedMessageBuilderB.copyOnWrite();
        ((FilterResultData) nestedMessageBuilderB.instance).setFlagWords(arrayListQ3);
        ArrayList arrayListQ32 = BitSetUtils.toLongList(this.seen);
        nestedMessageBuilderB.copyOnWrite();
        ((FilterResultData) nestedMessageBuilderB.instance).setSeenWords(arrayListQ32);
        SimpleMap timesMap = this.lastTimes;
        if (timesMap == null) {
            arrayList = null;
        } else {
            arrayList = new ArrayList(timesMap.size);
            for (Integer num : (Iterable<Integer>) (MapKeySet) timesMap.keySet()) {
                int iIntValue = num.intValue();
                Long l = (Long) timesMap.get(num);
                // Null values are skipped, so only ids with a stored time produce a TimedEvent.
                if (l != null) {
                    NestedMessageBuilder nestedMessageBuilderNewBuilder = TimedEvent.newBuilder();
                    nestedMessageBuilderNewBuilder.copyOnWrite();
                    ((TimedEvent) nestedMessageBuilderNewBuilder.instance).setValue(iIntValue);
                    long jLongValue = l.longValue();
                    nestedMessageBuilderNewBuilder.copyOnWrite();
                    ((TimedEvent) nestedMessageBuilderNewBuilder.instance).setTimestamp(jLongValue);
                    arrayList.add((TimedEvent) nestedMessageBuilderNewBuilder.build());
                }
            }
        }
        if (arrayList != null) {
            nestedMessageBuilderB.copyOnWrite();
            ((FilterResultData) nestedMessageBuilderB.instance).setTimedEvents(arrayList);
        }
        SimpleMap listsMap = this.timestampLists;
        if (listsMap == null) {
            listEmptyList = Collections.EMPTY_LIST;
        } else {
            ArrayList arrayList2 = new ArrayList(listsMap.size);
            for (Integer num2 : (Iterable<Integer>) (MapKeySet) listsMap.keySet()) {
                // One entry per id, even when its list is missing, carrying the id and the sorted
                // timestamps.
                NestedMessageBuilder nestedMessageBuilderNewBuilder2 = SettingsMessage3.newBuilder();
                int iIntValue2 = num2.intValue();
                nestedMessageBuilderNewBuilder2.copyOnWrite();
                ((SettingsMessage3) nestedMessageBuilderNewBuilder2.instance).setCount(iIntValue2);
                List list = (List) listsMap.get(num2);
                if (list != null) {
                    // Sorts the stored list itself, so the batch's lists stay in ascending order
                    // after this call.
                    Collections.sort(list);
                    nestedMessageBuilderNewBuilder2.copyOnWrite();
                    ((SettingsMessage3) nestedMessageBuilderNewBuilder2.instance).addAll(list);
                }
                arrayList2.add((SettingsMessage3) nestedMessageBuilderNewBuilder2.build());
            }
            listEmptyList = arrayList2;
        }
        nestedMessageBuilderB.copyOnWrite();
        ((FilterResultData) nestedMessageBuilderB.instance).setTimestampLists(listEmptyList);
        nestedMessageBuilderA.copyOnWrite();
        ((FilterResultMessage) nestedMessageBuilderA.instance).setCurrentData((FilterResultData) nestedMessageBuilderB.build());
        return (FilterResultMessage) nestedMessageBuilderA.build();
    }
}
