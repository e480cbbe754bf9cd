/*
 * Runs one async pipeline step, chosen by tag, on the two values captured at construction. Tag 0
 * submits an extraction task through the owner's supplier. Tag 2 writes the input to a cache
 * directory and passes it through unchanged. Tag 3 queues the captured function on the owner's
 * sequencer. Every other tag runs a wrapped function with a session installed in the current task
 * slot. The tag also chooses the toString text, and each branch casts first and second without
 * checks, so callers must pair each tag with the matching types.
 */
package app.core;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.util.concurrent.Futures;

/**
 * Async function whose tag selects the pipeline step it runs on its two captured values.
 */
public final class ChainedAsyncFunction implements FutureFunction {
    /**
     * Selects the branch in both apply and toString; tags 1, 4 and any unlisted value share the
     * session-wrapping default branch.
     */
    public final int tag;
    public final Object first;
    public final Object second;

    public ChainedAsyncFunction(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns a future for the chosen step; only tag 2 reads the input's value, tag 3 requires it
     * to be null, and tag 0 ignores it.
     */
    @Override
    public final ListenableFuture apply(Object input) throws IOException {
        switch (tag) {
            case 0: {
                ChainedFuture owner = (ChainedFuture) first;
                ValueHolder ref = (ValueHolder) second;
                // The supplier is looked up on each call rather than once, and the new task
                // receives both the owner and the holder.
                return ((FutureSupplier) owner.supplierProvider.get()).submit(new ExtractorState(owner, ref));
            }
            case 2: {
                CacheWriter writer = (CacheWriter) first;
                AsyncFunctionStep step = (AsyncFunctionStep) second;
                // Blocks until the directory future completes; a failed directory future surfaces
                // here as an unchecked exception before anything is written.
                writer.write((Uri) Futures.getUnchecked((ListenableFuture) writer.directoryFuture), input);
                // The step is recorded only after the write returns, so an IOException from write
                // leaves the previous lastStep in place.
                synchronized (writer.lock) {
                    writer.lastStep = step;
                }
                return Futures.immediateFuture(input);
            }
            case 3: {
                PendingLoad downloadInfo = (PendingLoad) first;
                // Only null can pass a cast to Void, so this branch accepts just the completion
                // signal of a Void future.
                Void ignored = (Void) input;
                // The inline executor runs the submitted function on whichever thread triggers it
                // instead of handing it to a pool.
                return downloadInfo.owner.sequencer.submitAsync((ChainedAsyncFunction) second, InlineExecutor.INSTANCE);
            }
            default: {
                SessionStore session = (SessionStore) first;
                Intrinsics.checkNotNull(session);
                SlotHolder slotHolder = TaskScope.currentSlot();
                // Keeps the slot's previous session so the finally block can put it back once the
                // wrapped call ends.
                SessionStore oldSession = TaskScope.swap(slotHolder, session);
                try {
                    FutureFunction asyncFunction = (FutureFunction) second;
                    ListenableFuture listenableFuture = asyncFunction.apply(input);
                    // A null result is turned into an exception here, which the catch below
                    // reports and rethrows.
                    if (listenableFuture == null) {
                        throw new IllegalStateException("AsyncFunction should return a ListenableFuture instead of null.");
                    }
                    return listenableFuture;
                } catch (Throwable th) {
                    // Reports every failure, including the null-result check, before rethrowing it
                    // unchanged to the caller.
                    ErrorReporter.report(th);
                    throw th;
                } finally {
                    // Runs on success and on failure, so the caller's session is back in the slot
                    // whenever apply exits.
                    TaskScope.swap(slotHolder, oldSession);
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (tag) {
            // Only tag 4 gets a descriptive label; every other tag uses the default object text.
            case 4: {
                FutureFunction function = (FutureFunction) second;
                return "propagating=[" + function + "]";
            }
            default:
                return super.toString();
        }
    }
}
