/*
 * Wraps an upstream data source so that every open holds a reference on a shared RequestGate and
 * reports success or failure to it. The first L1 after construction or close increments the gate's
 * count under its lock and fails with an IOException once the gate is closed; close releases that
 * reference. Each open dispatches an event that carries a flag computed by the predicate. read
 * signals the gate's sink once, on the first positive read across all sources that share the gate.
 */
package app.core;

import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.Map;

import app.core.So;
import kotlin.jvm.internal.Intrinsics;

public final class GuardedDataSource implements So {
    public final So upstream;
    public final RequestGate gate;
    public final ActionFunction predicate;
    /**
     * True while this source holds one gate reference, which keeps the count balanced even when L1
     * is called several times before close.
     */
    public boolean opened;

    public GuardedDataSource(So dataSource, RequestGate requestGate, ActionFunction actionFunction) {
        this.upstream = dataSource;
        this.gate = requestGate;
        this.predicate = actionFunction;
    }

    @Override
    public final void C0(Loader2 listener) {
        Intrinsics.checkNotNullParameter(listener, "");
        this.upstream.C0(listener);
    }

    @Override
    public final Map E0() {
        // Always reports no response headers, whatever the upstream has.
        return Collections.EMPTY_MAP;
    }

    @Override
    public final long L1(MediaRequestSpec dataSpec) throws IOException {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        if (!this.opened) {
            RequestGate requestGate = this.gate;
            // Checking closed and incrementing under the same lock means no reference can be taken
            // after the gate has closed.
            synchronized (requestGate) {
                if (requestGate.closed) {
                    throw new IOException("player.released");
                }
                requestGate.refCount++;
            }
            this.opened = true;
        }
        // The predicate runs before the upstream opens, and its result goes to whichever dispatch
        // follows.
        boolean dispatchWhenTerminal = ((Boolean) this.predicate.apply(dataSpec)).booleanValue();
        try {
            long totalLength = this.upstream.L1(dataSpec);
            this.gate.dispatch(dispatchWhenTerminal, new EventAction(6));
            return totalLength;
        } catch (IOException e) {
            // The failure is reported and then rethrown unchanged. opened stays true, so the
            // caller's close still releases the reference.
            this.gate.dispatch(dispatchWhenTerminal, new TaskRunner7(24, e));
            throw e;
        }
    }

    @Override
    public final void close() throws IOException {
        RequestGate requestGate = this.gate;
        try {
            this.upstream.close();
        } finally {
            // Inside finally, so the reference is released even when the upstream close throws.
            // Clearing the flag makes a second close a no-op.
            if (this.opened) {
                this.opened = false;
                requestGate.releaseOne();
            }
        }
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }


    @Override
    public final int read(byte[] bArr, int i, int i2) throws EOFException, InterruptedIOException, WrappedException, ExceptionWrapper, StatusException, ReadException, NetworkException, SourceException {
        Intrinsics.checkNotNullParameter(bArr, "buffer");
        int read = this.upstream.read(bArr, i, i2);
        // Reads that return 0 or -1 never trigger the signal, and nothing happens when the gate
        // has no sink.
        if (read > 0 && this.gate.sink != null) {
            RequestGate requestGate = this.gate;
            boolean wasFinished = false;
            synchronized (requestGate) {
                // Test-and-set under the lock lets exactly one reader win. The sink is then called
                // outside the lock.
                boolean z = requestGate.finished;
                requestGate.finished = true;

                wasFinished = z;
            }
            if (!wasFinished) {
                ((Converter) requestGate.sink).convert("first byte");
            }
        }

        return read;
    }
}
