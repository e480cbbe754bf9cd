/*
 * Runs a fixed pool of 10 input items and 2 output items between a producer and a subclass
 * decoder. The caller takes one input with dequeueInputBuffer, fills it and hands the same object
 * back to queueInputBuffer. Inputs earlier than the cutoff go straight back to the pool, and the
 * rest wait in queuedInputs in arrival order. dequeueOutputBuffer releases a queued input only
 * once positionUs reaches its time, passes it to decode and, when hasPending reports a result,
 * wraps buildResult in a pooled output. flush returns every input to the pool.
 */
package app.core;

import java.util.ArrayDeque;
import com.google.common.base.Preconditions;

public abstract class BufferQueue implements DecoderQueue {

    /**
     * Free input items: 10 at construction, refilled whenever an input is dropped, consumed or
     * flushed.
     */
    public final ArrayDeque availableInputs;
    /**
     * Free output items: 2 at construction; dequeueOutputBuffer removes one for each output it
     * returns, and each output carries a ReleaseCallback that holds this queue.
     */
    public final ArrayDeque availableOutputs;
    public final ArrayDeque queuedInputs;
    public long queuedInputCount;
    public long positionUs;
    public OrderedItem dequeuedInput;
    public long cutoffUs;

    public BufferQueue() {
        this.availableInputs = new ArrayDeque();
        for (int i = 0; i < 10; ++i) {
            this.availableInputs.add(new OrderedItem(1));
        }
        this.availableOutputs = new ArrayDeque();
        for (int j = 0; j < 2; ++j) {
            final ReleaseCallback callback = new ReleaseCallback(3, this);
            final Output output = new Output();
            output.releaseCallback = callback;
            this.availableOutputs.add(output);
        }
        this.queuedInputs = new ArrayDeque();
        // -9223372036854775807 means no cutoff is set; queueInputBuffer skips the cutoff test
        // while it holds.
        this.cutoffUs = -9223372036854775807L;
    }

    @Override
    public final void queueInputBuffer(final SizedBuffer sizedBuffer) {
        // Only the item most recently handed out by dequeueInputBuffer may be queued; anything
        // else fails with IllegalArgumentException.
        Preconditions.checkArgument(sizedBuffer == this.dequeuedInput);
        final OrderedItem orderedItem = (OrderedItem)sizedBuffer;
        // Dropped only if it lacks flag 4, has a real time and falls before a set cutoff: with
        // cutoffUs 5,000,000, an item at 4,000,000 is recycled and one at 5,000,000 is queued.
        if (!orderedItem.hasFlag(4) && orderedItem.timeUs != Long.MIN_VALUE && this.cutoffUs != -9223372036854775807L && orderedItem.timeUs < this.cutoffUs) {
            orderedItem.clear();
            this.availableInputs.add(orderedItem);
        }
        else {
            // Sequence numbers count up from 0 and restart after flush.
            orderedItem.sequence = this.queuedInputCount++;
            this.queuedInputs.add(orderedItem);
        }
        // Cleared so the next dequeueInputBuffer passes its state check.
        this.dequeuedInput = null;
    }

    @Override
    public final void setPositionUs(final long n) {
        this.positionUs = n;
    }

    @Override
    public final Object dequeueInputBuffer() {
        // Only one input may be out at a time; a second dequeue before queueing throws
        // IllegalStateException.
        Preconditions.checkState(this.dequeuedInput == null);
        if (this.availableInputs.isEmpty()) {
            return null;
        }
        final OrderedItem input = (OrderedItem)this.availableInputs.pollFirst();
        this.dequeuedInput = input;
        return input;
    }

    @Override
    public Output dequeueOutputBuffer() {
        // With no free output nothing is consumed, so queued inputs keep waiting.
        if (this.availableOutputs.isEmpty()) {
            return null;
        }
        while (!this.queuedInputs.isEmpty()) {
            final OrderedItem orderedItem = (OrderedItem)this.queuedInputs.peek();
            final String tag = MediaUtil.TAG;
            // The head stays queued while it lies ahead of the position: with positionUs 1,000 and
            // the head at 2,000 this returns null.
            if (orderedItem.timeUs > this.positionUs) {
                return null;
            }
            final OrderedItem orderedItem2 = (OrderedItem)this.queuedInputs.poll();
            final boolean flagged = orderedItem2.hasFlag(4);
            final ArrayDeque inputs = this.availableInputs;
            // A flag-4 input is not decoded; it yields an output carrying flag 4.
            if (flagged) {
                final Output output = (Output)this.availableOutputs.pollFirst();
                output.addFlag(4);
                orderedItem2.clear();
                inputs.add(orderedItem2);
                return output;
            }
            this.decode(orderedItem2);
            // No result from this input: it is recycled and the loop moves on to the next queued
            // input.
            if (!this.hasPending()) {
                orderedItem2.clear();
                inputs.add(orderedItem2);
            }
            else {
                final MultiWrapper result = this.buildResult();
                final Output output2 = (Output)this.availableOutputs.pollFirst();
                // The input's time is used for both timeUs and startTime of the output.
                output2.timeUs = orderedItem2.timeUs;
                output2.after = result;
                output2.startTime = orderedItem2.timeUs;
                orderedItem2.clear();
                inputs.add(orderedItem2);
                return output2;
            }
        }
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public final void setCutoff(final long j) {
        this.cutoffUs = j;
    }

    @Override
    public void flush() {
        // cutoffUs is left as it is, and outputs already handed out are not reclaimed here.
        this.queuedInputCount = 0L;
        this.positionUs = 0L;
        while (!this.queuedInputs.isEmpty()) {
            final OrderedItem orderedItem = (OrderedItem)this.queuedInputs.poll();
            final String tag = MediaUtil.TAG;
            orderedItem.clear();
            this.availableInputs.add(orderedItem);
        }
        final OrderedItem pending = this.dequeuedInput;
        if (pending != null) {
            pending.clear();
            this.availableInputs.add(pending);
            this.dequeuedInput = null;
        }
    }

    public abstract MultiWrapper buildResult();

    /**
     * Called for each released input without flag 4; if hasPending then returns true, buildResult
     * is called once right after.
     */
    public abstract void decode(final OrderedItem p0);

    public abstract boolean hasPending();
}
