/*
 * Buffers timestamped chunks per stream in streamQueues and, on each update, picks one chunk per
 * stream aligned to the head of the current stream. The picked set goes to mediaUpdater together
 * with an output acquired from mediaPeriodHistory, and the output is then reported to
 * playbackTrigger. Incoming timestamps and the startup InitTask are submitted to loadingTaskQueue.
 * After each output the current stream loses its head chunk and the other streams are trimmed to
 * match it, and each removed chunk's owner is asked to schedule an update. The synchronized
 * methods share streamQueues, currentStreamId and the trackers.
 */
package app.core;

import android.content.Context;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;

public final class QueueManager implements Event2 {

    public final TypedHolder listener;
    public final PlayerListener2 playbackTrigger;
    public final EglApi timeline;
    public final TaggedHolder mediaUpdater;
    public final SplitConfig mediaPeriodHistory;
    public final SilenceTrimmer startTimeTracker;
    public final SilenceTrimmer endTimeTracker;
    public final Dispatcher3 loadingTaskQueue;

    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public SubtitleStore playbackParameters;

    /**
     * When set, updatePlayback calls listener.onDrained as soon as an output leaves the current
     * stream's queue empty.
     */
    public boolean finishAfterDrain;

    public final SparseArray streamQueues;
    public MediaSource2 mediaSession;

    /**
     * Key in streamQueues of the stream that sets the reference time. It starts at -1, for which
     * SparseArray.get returns null, so it must key a real entry before selectChunksToLoad,
     * updatePlayback or trimStream run.
     */
    public int currentStreamId;

    public QueueManager(Context context, AppContextHolder2 eglLib, ScheduledExecutorService executorService, TypedHolder listener, PlayerListener2 playbackTrigger) {
        this.listener = listener;
        this.playbackTrigger = playbackTrigger;
        this.timeline = eglLib;
        this.mediaUpdater = new TaggedHolder(context, 12);
        this.currentStreamId = -1;
        this.streamQueues = new SparseArray<>();
        this.mediaPeriodHistory = new SplitConfig(1, false);
        this.startTimeTracker = new SilenceTrimmer(1);
        this.endTimeTracker = new SilenceTrimmer(1);
        this.playbackParameters = SubtitleStore.SHARED_M;
        this.loadingTaskQueue = new Dispatcher3(executorService, false, new TaggedDispatcher(11, listener));
        loadingTaskQueue.submit(new InitTask(this, 1), true);
    }

    @Override
    public final void onTimestamp(long timeUs) {
        // The timestamp is not applied here. It is wrapped in an UpdateTask and submitted to
        // loadingTaskQueue, so onTimestamp itself never takes this object's monitor.
        UpdateTask task = new UpdateTask(this, timeUs, 0);
        loadingTaskQueue.submit(task, true);
    }

    /**
     * Returns the current stream's head chunk first, then, for each other stream, its queued chunk
     * nearest in time to that head. It returns ai0.E when a full set cannot be formed:
     * mediaPeriodHistory reports no capacity, any queue is empty, a stream that has not ended
     * holds a single chunk, or the final check fails.
     */
    public final synchronized ai0 selectChunksToLoad() {
        if (mediaPeriodHistory.capacity() == 0) {
            ImmutableArray emptyMarker = ImmutableList.EMPTY;
            return ai0.E;
        }
        for (int index = 0; index < streamQueues.size(); ++index) {
            StreamQueue streamInfo = (StreamQueue) streamQueues.valueAt(index);
            if (streamInfo.queue.isEmpty()) {
                ImmutableArray emptyMarker = ImmutableList.EMPTY;
                return ai0.E;
            }
        }
        final BandwidthListener builder = new BandwidthListener(4);
        StreamQueue trackQueue1 = (StreamQueue) streamQueues.get(this.currentStreamId);
        // element() reads the head without removing it; the chunk is only taken off later by
        // discardChunks.
        QueuedChunk nextChunk = (QueuedChunk) trackQueue1.queue.element();
        builder.add(nextChunk);
        for (int i = 0; i < streamQueues.size(); ++i) {
            int streamId = (int) streamQueues.keyAt(i);
            if (streamId != this.currentStreamId) {
                StreamQueue streamInfo = (StreamQueue) streamQueues.valueAt(i);
                // With one chunk and no end mark there is nothing later to bound the nearest
                // match, so the whole selection waits for more chunks.
                if (streamInfo.queue.size() == 1 && !streamInfo.ended) {
                    ImmutableArray emptyMarker = ImmutableList.EMPTY;
                    return ai0.E;
                }
                // pick the chunk closest in time to the current stream's next chunk
                QueuedChunk selectedChunk = null;
                long minTimeDiff = Long.MAX_VALUE;
                // Example: head at 100 and queued times 40, 90, 130 give differences 60, 10 and
                // 30. 40 and then 90 become the best match; 130 lies past the head, so the loop
                // stops and adds 90.
                for (Iterator it = streamInfo.queue.iterator(); it.hasNext(); ) {
                    QueuedChunk chunk = (QueuedChunk) it.next();
                    long timeDiff = Math.abs(chunk.chunk.timeUs - nextChunk.chunk.timeUs);
                    if (timeDiff < minTimeDiff) {
                        selectedChunk = chunk;
                        minTimeDiff = timeDiff;
                    }
                    // The walk stops at the first chunk later than the head, or at the last chunk
                    // of an ended stream. A stream that is not ended and has nothing later than
                    // the head adds no chunk.
                    if (chunk.chunk.timeUs > nextChunk.chunk.timeUs
                            || ((!it.hasNext()) && streamInfo.ended)) {
                        selectedChunk.getClass();
                        builder.add(selectedChunk);
                        break;
                    }
                }
            }
        }
        ai0 chunksToLoad = (ai0) builder.build();
        // The built list's D is compared with streamQueues.size(); on a mismatch ai0.E is returned
        // instead of the partial set.
        if (chunksToLoad.D != this.streamQueues.size()) {
            return ai0.E;
        }
        return chunksToLoad;
    }

    /**
     * Produces at most one output per call, and returns at once when the selection is empty. It
     * sizes the output from the first chunk, records timing around mediaUpdater.apply and notifies
     * playbackTrigger. It then advances the current stream by one chunk and trims the other
     * streams.
     */
    public final synchronized void updatePlayback() {
        ai0 chunksToLoad = this.selectChunksToLoad();
        if (chunksToLoad.isEmpty()) {
            return;
        }
        var firstChunk = (QueuedChunk) chunksToLoad.get(0);
        CommonUtils3.checkNonNegative(4, "initialCapacity");
        Object[] keys = new Object[4];
        int count = 0;
        // Builds a width and height key for each selected chunk and grows the array through
        // CapacityPolicy.expand when it is full. Each chunk's event must be a BufferEvent, or the
        // cast throws ClassCastException.
        for (var i = 0; i < chunksToLoad.D; i++) {
            var chunk = (QueuedChunk) chunksToLoad.get(i);
            var event = ((BufferEvent) chunk.chunk.event);
            var key = new ChunkKey(event.width, event.height);
            int needed = count + 1;
            int capacity = CapacityPolicy.expand(keys.length, needed);
            if (capacity > keys.length) {
                keys = Arrays.copyOf(keys, capacity);
            }
            keys[count] = key;
            count = needed;
        }
        var updates = ImmutableList.construct(count, keys);
        // Index 0 holds the key of the current stream's head chunk, and only that key sizes the
        // output through mediaPeriodHistory.ensure.
        var minUpdate = (ChunkKey) updates.get(0);
        this.mediaPeriodHistory.ensure(this.timeline, minUpdate.width, minUpdate.height);
        var historyEvent = this.mediaPeriodHistory.acquire();
        long timeUs = firstChunk.chunk.timeUs;
        // startTimeTracker gets the chunk time before apply and endTimeTracker gets
        // ArrayCopies.elapsedTime() right after it, so each output adds one value to both
        // trackers.
        this.startTimeTracker.add(timeUs);
        this.mediaUpdater.apply(chunksToLoad, historyEvent);
        this.endTimeTracker.add(ArrayCopies.elapsedTime());
        this.playbackTrigger.onOutput(this, historyEvent, timeUs);
        var streamQueue = (StreamQueue) this.streamQueues.get(this.currentStreamId);
        // The current stream always advances by exactly one chunk per output, and trimStreams then
        // aligns the other streams to its new head.
        this.discardChunks(streamQueue, 1);
        this.trimStreams();
        if (this.finishAfterDrain && streamQueue.queue.isEmpty()) {
            this.listener.onDrained();
        }
    }

    public final synchronized void trimStreams() {
        for (int i = 0; i < this.streamQueues.size(); ++i) {
            if (this.streamQueues.keyAt(i) != this.currentStreamId) {
                this.trimStream((StreamQueue) this.streamQueues.valueAt(i));
            }
        }
    }

    /**
     * If the current stream is empty and ended, every chunk of the given stream is discarded.
     * Otherwise it counts the chunks accepted by a ThresholdFilter built on the current head's
     * time (or on the sentinel when the current queue is empty). It then discards all but one of
     * that count from the front.
     */
    public final synchronized void trimStream(StreamQueue stream) {
        var current = (StreamQueue) this.streamQueues.get(this.currentStreamId);
        if (current.queue.isEmpty() && current.ended) {
            this.discardChunks(stream, stream.queue.size());
            return;
        }
        var nextChunk = (QueuedChunk) current.queue.peek();
        var nextStartTime = nextChunk != null ? nextChunk.chunk.timeUs : -9223372036854775807L;
        var playedChunks = new ThresholdFilter(nextStartTime);
        var playedIterable = new FilteredIterable(stream.queue, playedChunks);
        int playedSize;
        // The filtered view is counted by size() when it is a Collection; otherwise the iterator
        // is walked and the long count is saturated to int.
        if ((Object) playedIterable instanceof Collection) {
            playedSize = ((Collection) (Object) playedIterable).size();
        } else {
            Iterator iterator = playedIterable.iterator();
            long j = 0L;
            while (true) {
                FilteredIterator filtered = (FilteredIterator) iterator;
                if (!filtered.hasNext()) {
                    break;
                }
                filtered.next();
                ++j;
            }
            playedSize = ArrayCopies.saturatedInt(j);
        }
        // Example: three accepted chunks discard two; zero accepted gives max(-1, 0) = 0, so
        // nothing is removed.
        this.discardChunks(stream, Math.max(playedSize - 1, 0));
    }

    /**
     * Takes count chunks off the front through remove(), and for each one passes the chunk's time
     * to its owner's scheduleUpdate. Every caller here passes at most the queue's current size.
     */
    public final synchronized void discardChunks(StreamQueue stream, int count) {
        for (int index = 0; index < count; ++index) {
            var removed = (QueuedChunk) stream.queue.remove();
            var chunkEvent = removed.chunk;
            removed.owner.scheduleUpdate(chunkEvent.timeUs);
        }
    }
}
