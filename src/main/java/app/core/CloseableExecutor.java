/*
 * Owns one background thread and a main-thread Handler, and builds a ProgrammeLoader from them
 * together with the given reminder controller and guide handler. close shuts the loader down first
 * and then stops the thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.Intrinsics;

public final class CloseableExecutor implements AutoCloseable {
    public final Handler mainHandler;
    public final ExecutorService executor;
    public final ProgrammeLoader dispatcher;

    public CloseableExecutor(ReminderController reminderController, GuideHandler guideHandler) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single-thread executor runs the loader's background tasks one at a time, in the order
        // they were submitted.
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(11));
        CallbackAdapter callbackAdapter = new CallbackAdapter(1, this);
        Intrinsics.checkNotNullExpressionValue(this.executor, "waiting");
        TaggedDispatcher taggedDispatcher = new TaggedDispatcher(29, this.executor);
        PostingExecutor postingExecutor = new PostingExecutor(7, this);
        this.dispatcher = new ProgrammeLoader(reminderController, callbackAdapter, taggedDispatcher, postingExecutor, guideHandler);
    }

    @Override
    public final void close() {
        this.dispatcher.close();
        // shutdownNow discards any queued tasks and interrupts a task that is still running, once
        // the loader has been closed.
        this.executor.shutdownNow();
    }
}
