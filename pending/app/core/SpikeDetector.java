/*
 * Finds gaps in periodic per-key timestamp streams. For each key in the extractor's samples,
 * findSpikes turns consecutive timestamps into wrapped deltas. When there are enough deltas, it
 * takes the most frequent delta as the period, provided 90% of the deltas lie near it; otherwise
 * it reuses the period stored for that key. Any delta well beyond the period becomes a PidGap,
 * with its start and length in milliseconds. statesByKey carries each key's last timestamp and
 * period from one call to the next, so a gap spanning two batches is still seen, and all gaps are
 * sorted before return.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class SpikeDetector {
    /**
     * Keyed by the integer sample key; each State holds the last timestamp seen and the period
     * last in force, and is replaced for every key on each call that has a range.
     */
    public final HashMap statesByKey = new HashMap();

    /**
     * When the state has no range this returns an empty list and leaves statesByKey untouched;
     * otherwise the range start is the zero point for reported gap offsets.
     */
    public final List findSpikes(ExtractorState extractorState) {
        ByteRange range = (LongRange2) extractorState.range;
        EmptyList empty = EmptyList.INSTANCE;
        if (range != null) {
            long start = range.start;
            ArrayList gaps = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) extractorState.samples).entrySet()) {
                int intValue = ((Number) entry.getKey()).intValue();
                List values = (List) entry.getValue();
                Integer key = intValue;
                HashMap hashMap = this.statesByKey;
                State previous = (State) hashMap.get(key);
                Iterator iterator = values.iterator();
                List deltas;
                // A list of n timestamps gives n - 1 deltas; a single timestamp gives none.
                if (!iterator.hasNext()) {
                    deltas = empty;
                } else {
                    ArrayList collected = new ArrayList();
                    deltas = collected;
                    Object prior = iterator.next();
                    while (iterator.hasNext()) {
                        Object current = iterator.next();
                        long currentValue = ((Number) current).longValue();
                        collected.add(Long.valueOf(BootActions.wrappedDelta(((Number) prior).longValue(), currentValue)));
                        prior = current;
                    }
                }
                int deltaCount = deltas.size();
                Long storedPeriod = null;
                List candidates;
                // A fresh period is estimated only from 8 or more deltas, that is at least 9
                // timestamps; shorter lists fall back to the stored period.
                if (deltaCount >= 8) {
                    candidates = deltas;
                } else {
                    candidates = null;
                }
                Long period;
                if (candidates != null) {
                    // The candidate period is the delta value with the highest count; on a tie the
                    // entry reached first stays, since only a strictly higher count replaces it.
                    Iterator it = ((LinkedHashMap) Grouping.eachCount(new TypedHolder(5, candidates))).entrySet().iterator();
                    if (!it.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    Object best = it.next();
                    if (it.hasNext()) {
                        int bestCount = ((Number) ((Map.Entry) best).getValue()).intValue();
                        do {
                            Object candidate = it.next();
                            int count = ((Number) ((Map.Entry) candidate).getValue()).intValue();
                            if (bestCount < count) {
                                best = candidate;
                                bestCount = count;
                            }
                        } while (it.hasNext());
                    }
                    period = ((Number) ((Map.Entry) best).getKey()).longValue();
                } else {
                    period = null;
                }
                cadence: {
                    if (period != null) {
                        int matching;
                        if (deltas.isEmpty()) {
                            matching = 0;
                        } else {
                            Iterator deltaIterator = deltas.iterator();
                            matching = 0;
                            while (deltaIterator.hasNext()) {
                                // Tolerance is the larger of 90 ticks and one sixteenth of the
                                // period: a period of 3000 accepts deltas within 187 of it, and a
                                // period of 900 accepts deltas within 90.
                                if (Math.abs(((Number) deltaIterator.next()).longValue() - period.longValue())
                                        <= Math.max(90L, period.longValue() / 16)) {
                                    matching++;
                                    if (matching < 0) {
                                        CollectionChecks.throwCountOverflow();
                                        throw null;
                                    }
                                }
                            }
                        }
                        // The estimate is kept only if at least 90% of deltas match, for example 9
                        // of 10; otherwise the key keeps its previous period, or none.
                        if (!(matching >= deltas.size() * 0.9)) {
                            period = previous != null ? previous.period : null;
                            break cadence;
                        }
                    }
                    // Reached when too few deltas were available to estimate, so the stored period
                    // is used if there is one.
                    if (period == null) {
                        if (previous == null) {
                            period = null;
                        } else {
                            period = previous.period;
                        }
                    }
                }
                if (period != null) {
                    Long last;
                    if (previous != null) {
                        last = previous.last;
                    } else {
                        last = null;
                    }
                    int index;
                    List head;
                    if (last != null) {
                        long lastValue = last;
                        index = 0;
                        // Bridges batches by pairing the previous call's last timestamp with the
                        // delta to this batch's first sample, so a gap across the call boundary is
                        // checked too.
                        Long firstGap = BootActions.wrappedDelta(lastValue, ((Number) values.get(0)).longValue());
                        head = CollectionsKt.listOf(new Pair(last, firstGap));
                    } else {
                        index = 0;
                        head = empty;
                    }
                    // zip pairs each timestamp with the delta to the next one and stops at the
                    // shorter list, so the final timestamp contributes no pair here.
                    ArrayList pairs = (ArrayList) CollectionsKt.plus(head, CollectionsKt.zip(values, deltas));
                    int pairCount = pairs.size();
                    while (index < pairCount) {
                        Object item = pairs.get(index);
                        index++;
                        Pair pair = (Pair) item;
                        long timestamp = ((Number) pair.getFirst()).longValue();
                        long gap = ((Number) pair.getSecond()).longValue();
                        long periodValue = period;
                        // A gap counts when it exceeds the period by more than half the period (at
                        // least 1800) and is at most 900000; with period 3000 the cutoff is 3000 +
                        // 1800 = 4800, so a delta of 9000 is reported and one of 4000 is not.
                        if (gap > Math.max(period.longValue() / 2, 1800L) + periodValue && gap <= 900000L) {
                            // The start is where the missing sample was due, one period after the
                            // timestamp before the gap, measured from the range start.
                            long offset = BootActions.wrappedDelta(start, period + timestamp);
                            Long boundedOffset = offset;
                            // Offsets of 2^32 or more are discarded, and the gap is then reported
                            // as starting at 0.
                            if (offset >= 4294967296L) {
                                boundedOffset = null;
                            }
                            long offsetTicks = boundedOffset != null ? boundedOffset.longValue() : 0L;
                            long ticksPerMillisecond = 90;
                            long startMillis = offsetTicks / ticksPerMillisecond;
                            // The reported length is the excess over one period: a 9000-tick delta
                            // with period 3000 gives (9000 - 3000) / 90 = 66 ms after integer
                            // division.
                            long durationMillis = (gap - period) / ticksPerMillisecond;
                            gaps.add(new PidGap(intValue, startMillis, durationMillis));
                        }
                    }
                }
                Integer stateKey = intValue;
                // The newest timestamp becomes the bridge point for the next call;
                // CollectionsKt.last throws on an empty sample list.
                long lastTimestamp = ((Number) CollectionsKt.last(values)).longValue();
                // Keeps the previous period when none is available now, so one short or irregular
                // batch does not erase a known period.
                if (period == null) {
                    if (previous != null) {
                        storedPeriod = previous.period;
                    }
                } else {
                    storedPeriod = period;
                }
                State state = new State();
                state.last = lastTimestamp;
                state.period = storedPeriod;
                hashMap.put(stateKey, state);
            }
            // Gaps from all keys are collected first, then sorted once with SortComparator(2).
            return CollectionsKt.sortedWith(gaps, new SortComparator(2));
        }
        return empty;
    }
}
