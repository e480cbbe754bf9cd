/*
 * Gate with a reference count, an emission sequence and flags, guarded by the instance lock; sink
 * and onIdle are untyped and are cast to a Converter, an int array or a ClearStateTask depending
 * on the method.
 */
package app.core;

import java.util.Arrays;

public final class RequestGate {
    public Object sink;
    public Object onIdle;
    public int refCount;
    public int sequence;
    public boolean pending;
    public boolean finished;
    public boolean closed;

    public void emitValue(boolean repeat, Action action) {
        if (((Converter) this.sink) == null) {
            return;
        }
        int count;
        synchronized (this) {
            boolean wasPending = this.pending;
            this.pending = true;
            // A repeat emission always passes and numbers itself from sequence; a plain emission
            // passes only if none was pending, with count 1.
            if (repeat) {
                count = this.sequence + 1;
                this.sequence = count;
            } else {
                if (wasPending) {
                    return;
                }
                count = 1;
            }
        }
        Converter callback = (Converter) this.sink;
        Object call = action.call();
        // After reset, sequence is MIN_VALUE, so the first repeat gives count MIN_VALUE+1 and adds
        // no suffix.
        callback.convert(call + (count > 1 ? CoreUtils.concatIntString(count, " get#") : ""));
    }

    public void releaseOne() {
        ClearStateTask clearStateTask;
        synchronized (this) {
            int i = this.refCount;
            // A zero count is left as is; at the step from 1 to 0, the idle task is taken and
            // cleared under the lock, then run outside it, so it runs once.
            if (i != 0) {
                int remaining = i - 1;
                this.refCount = remaining;
                clearStateTask = null;
                if (remaining == 0) {
                    clearStateTask = (ClearStateTask) this.onIdle;
                    this.onIdle = null;
                }
            } else {
                return;
            }
        }
        if (clearStateTask != null) {
            clearStateTask.call();
        }
    }

    public void reset() {
        this.refCount = -1;
        this.sequence = Integer.MIN_VALUE;
        this.pending = false;
        this.finished = false;
        this.closed = false;
        int[] buffer = (int[]) this.sink;
        if (buffer != null) {
            Arrays.fill(buffer, -1);
        }
    }
}
