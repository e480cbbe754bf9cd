package app.core;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;
import androidx.savedstate.Recreator;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import com.google.common.base.Preconditions;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
/**
 * Play services' task listener queue, as it stood in MediaPipeline (with the int-built roles): a
 * copy of the library's code that stays out of the build with the other Google SDK copies.
 */
public class TaskListenerQueueCopy {
    public Object target;
    public Object extra;
    public boolean cancelled;

    /**
     * Locks on target, a plain Object for instances built with 11; the queue is created on first
     * add.
     */
    public void addListener(QueuedListener listener) {
        synchronized (this.target) {
            if (((ArrayDeque) this.extra) == null) {
                this.extra = new ArrayDeque();
            }
            ((ArrayDeque) this.extra).add(listener);
        }
    }

    /**
     * cancelled marks a dispatch in progress. A nested or concurrent call returns at once and its
     * event is not delivered. Each listener is removed as it runs, so it sees one event.
     */
    public void dispatch(final Event4 event) {
        QueuedListener listener;
        synchronized (this.target) {
            if (((ArrayDeque) this.extra) == null || this.cancelled) {
                return;
            }
            this.cancelled = true;
        }
        while (true) {
            synchronized (this.target) {
                listener = (QueuedListener) ((ArrayDeque) this.extra).poll();
                if (listener == null) {
                    this.cancelled = false;
                    return;
                }
            }
            // Runs outside the lock, so a handler may add listeners; the running loop hands them
            // this same event.
            listener.handle(event);
        }
    }

    /**
     * 6 builds the subtitle role, 11 a plain lock object for listeners, and any other value a
     * ValueSupplier2 target.
     */
    public TaskListenerQueueCopy(int i) {
        if (i != 6) {
            if (i != 11) {
                this.target = new ValueSupplier2(10);
                return;
            } else {
                this.target = new Object();
                return;
            }
        }
        FlagState flagState = new FlagState(0);
        this.target = flagState;
        ProviderUtils subtitleParserFactory = new ProviderUtils(28);
        this.extra = subtitleParserFactory;
        this.cancelled = true;
        flagState.subtitleParserFactory = subtitleParserFactory;
        flagState.enabled = true;
    }
}
