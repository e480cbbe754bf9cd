/*
 * Coalesces runs of list-change notifications into fewer calls to a downstream listener. Each
 * event either extends the single pending change, removal or insertion, or flushes it and starts a
 * new one. A move always flushes first and is passed straight through. Callers must call
 * flushPending after the last event, or the final pending batch is never delivered.
 */
package app.core;

public final class BatchingListUpdater implements ListUpdateListener {
    public Object pendingData = null;
    public final ListUpdateListener downstream;
    /**
     * 0 means nothing pending, 1 a change, 2 a removal and 3 an insertion; flushPending switches
     * on these codes.
     */
    public int pendingType = 0;
    public int pendingPosition = -1;
    public int pendingCount = -1;

    public BatchingListUpdater(ListUpdateListener downstream) {
        this.downstream = downstream;
    }

    public final void flushPending() {
        int pending = this.pendingType;
        if (pending == 0) {
            return;
        }
        ListUpdateListener callback = this.downstream;
        if (pending != 1) {
            if (pending != 2) {
                if (pending == 3) {
                    callback.onInserted(this.pendingPosition, this.pendingData, this.pendingCount);
                }
            } else {
                callback.onRemoved(this.pendingPosition, this.pendingCount);
            }
        } else {
            callback.onChanged(this.pendingPosition, this.pendingCount);
        }
        // Position and count are left stale, but nothing reads them while the type is 0. Clearing
        // pendingData drops the reference to the payload.
        this.pendingData = null;
        this.pendingType = 0;
    }

    @Override
    public final void onChanged(int position, int count) {
        // Merges when the new start falls inside or right after the pending range. Example:
        // pending change at 5 with count 3, then a change at 8 with count 2, gives one change at 5
        // with count 5. Counts are added, so overlapping ranges are counted twice.
        if (this.pendingType == 1 && position >= this.pendingPosition && position <= this.pendingPosition + this.pendingCount) {
            this.pendingCount += count;
            this.pendingPosition = Math.min(position, this.pendingPosition);
            return;
        }
        flushPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingType = 1;
    }

    @Override
    public final void onInserted(int position, Object payload, int count) {
        int type = this.pendingType;
        if (type == 3) {
            int pendingStart = this.pendingPosition;
            int pendingEnd = pendingStart + this.pendingCount;
            if (position <= pendingEnd) {
                int insertEnd = position + count;
                // Only touching or overlapping ranges with the same payload reference merge.
                // Example: pending 10 with count 2, then an insert at 12 with count 3, gives 10
                // with count max(12, 15) - 10 = 5.
                if (insertEnd >= pendingStart && this.pendingData == payload) {
                    this.pendingPosition = Math.min(position, pendingStart);
                    this.pendingCount = Math.max(pendingEnd, insertEnd) - this.pendingPosition;
                    return;
                }
            }
        }
        flushPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingData = payload;
        this.pendingType = 3;
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        // Flushing before forwarding keeps downstream events in the order they arrived.
        flushPending();
        this.downstream.onMoved(fromPosition, toPosition);
    }

    @Override
    public final void onRemoved(int position, int count) {
        // Merges when the pending start lies within the new removal's span. Example: pending
        // removal at 5 with count 2, then a removal at 3 with count 2, gives one removal at 3 with
        // count 4.
        if (this.pendingType == 2 && this.pendingPosition >= position && this.pendingPosition <= position + count) {
            this.pendingCount += count;
            this.pendingPosition = position;
            return;
        }
        flushPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingType = 2;
    }
}
