/*
 * Per-channel, per-programme callback that gathers search results into a bounded priority queue.
 * Each call first runs timer. A programme is accepted only if it ends after minDuration, has an
 * end after its start, and its title passes filter. A result is queued unless its
 * EpgSearch.toChannels key is already in seen. When the queue grows past limit, its head is
 * evicted, the head's key is removed from seen, and state is set to true.
 */
package app.core;

import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class TopProgrammeCollector implements Function2 {

    public final ResultTask timer;
    public final long minDuration;
    public final Converter filter;
    public final HashSet seen;
    public final PriorityQueue queue;
    public final int limit;
    public final BooleanHolder state;

    public TopProgrammeCollector(ResultTask resultTask, long j2, Converter converter, HashSet hashSet, PriorityQueue priorityQueue, int i, BooleanHolder booleanHolder) {
        this.timer = resultTask;
        this.minDuration = j2;
        this.filter = converter;
        this.seen = hashSet;
        this.queue = priorityQueue;
        this.limit = i;
        this.state = booleanHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Channel channel = (Channel) obj;
        Programme programme = (Programme) obj2;
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(programme, "programme");
        // Runs on every call, before any filtering.
        this.timer.call();
        // minDuration is compared with end times, so programmes ending at or before it are
        // skipped. Zero or negative lengths are skipped too.
        if (programme.getEndTime() > this.minDuration && programme.getEndTime() > programme.getStartTime()) {
            String text = programme.getTitle();
            if (((Boolean) this.filter.convert(text)).booleanValue()) {
                ProgrammeSearchResult result = new ProgrammeSearchResult(channel, programme);
                List list = EpgSearch.toChannels(result);
                HashSet seen = this.seen;
                // seen mirrors the queue's keys, so a key is queued at most once at a time and can
                // return after eviction.
                if (seen.add(list)) {
                    PriorityQueue queue = this.queue;
                    queue.add(result);
                    // Keep only the best entries; drop the head once over the limit.
                    if (queue.size() > this.limit) {
                        Object polled = queue.poll();
                        Intrinsics.checkNotNull(polled);
                        seen.remove(EpgSearch.toChannels((ProgrammeSearchResult) polled));
                        // Marks that at least one result was dropped for the limit. For example,
                        // with limit 2, the third queued result evicts the head.
                        this.state.value = true;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
