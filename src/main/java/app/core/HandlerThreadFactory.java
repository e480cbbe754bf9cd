/*
 * Supplier that makes a new, unstarted HandlerThread on each get, naming it by joining sequence
 * with a prefix chosen by kind; constructor arguments arrive as sequence, then kind.
 */
package app.core;

import android.os.HandlerThread;
import com.google.common.base.Supplier;

public final class HandlerThreadFactory implements Supplier {
    public final int kind;
    public final int sequence;

    public HandlerThreadFactory(int i, int i2) {
        this.kind = i2;
        this.sequence = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new HandlerThread(StringConcat.join(this.sequence, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(StringConcat.join(this.sequence, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}
