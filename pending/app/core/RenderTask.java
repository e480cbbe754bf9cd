/*
 * Runs one of two deferred actions chosen by kind, casting target and arg to the types that kind
 * needs. Kind 0 attaches a BufferEvent as the output listener of the VideoDecoder held in a
 * Header's primary field. Kind 5 hands the timestamp stored for a buffer event's id to that
 * entry's consumer, then drops the entry. Any other kind does nothing.
 */
package app.core;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.util.SparseArray;

import java.util.Objects;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import com.google.common.base.Preconditions;

public final class RenderTask implements ActionTask9 {
    public final int kind;
    public final Object target;
    public final Object arg;

    public RenderTask(int kind, Object target, Object bundle) {
        this.kind = kind;
        this.target = target;
        this.arg = bundle;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.arg;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ((VideoDecoder) ((Header) obj2).primary).setOutputListener((BufferEvent) obj);
                break;
            case 5:
                ItemReader itemReader = (ItemReader) obj2;
                BufferEvent bufferEvent = (BufferEvent) obj;
                PlayerListener2 playerListener2 = itemReader.callback;
                playerListener2.getClass();
                int i2 = bufferEvent.id;
                MathUtils.checkThread();
                DefaultEngine defaultEngine = playerListener2.owner;
                SparseArray sparseArray = defaultEngine.pending;
                // The event id must still have a pending entry; if it does not, checkState throws
                // IllegalStateException before anything is delivered.
                Preconditions.checkState(MediaUtil.contains(sparseArray, i2));
                TimedValue2 timedValue2 = (TimedValue2) sparseArray.get(i2);
                timedValue2.value.accept(timedValue2.timestamp);
                // The entry is removed only after its consumer returns, so processPending runs
                // with this id already gone.
                sparseArray.remove(i2);
                defaultEngine.processPending();
                break;
        }
    }
}
