package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads a source for MainActivity off the main thread and posts the result back; only the first
 * run per downloader does the work.
 */
public final class SourceLoadTask implements Runnable {
    public final Object owner;
    public final Object context;
    public final Object handle;
    public final Object callback;
    public final Object state;
    public final String sourceId;
    public final int requestId;

    @Override // java.lang.Runnable
    public final void run() {
        Downloader downloader = (Downloader) this.owner;
        MainActivity mainActivity = (MainActivity) this.context;
        CancellableScope cancellableScope = (CancellableScope) this.handle;
        String str = this.sourceId;
        ActionLambda actionLambda = (ActionLambda) this.callback;
        Config sourceConfig = (Config) this.state;
        LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
        // Only the first run per downloader does the work; later calls return at once.
        if (((AtomicBoolean) downloader.started).compareAndSet(false, true)) {
            Object result;
            try {
                // Checked before installing the scope and again after loading. A
                // cancellation at either point becomes a wrapped error in result.
                cancellableScope.checkCancelled();
                ThreadLocal threadLocal = CancellableScope.current;
                threadLocal.set(cancellableScope);
                try {
                    LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                    SourceRepository optionsStore = mainActivity.getOptionsStore();
                    optionsStore.getClass();
                    Intrinsics.checkNotNullParameter(str, "sourceId");
                    Intrinsics.checkNotNullParameter(actionLambda, "onProgress");
                    Config sourceConfigSource = optionsStore.getSource(str);
                    result = SourceRepository.runWithDefaults(optionsStore, sourceConfigSource.getId(), new ProxyCallable(optionsStore, sourceConfigSource, actionLambda, 1), 6);
                    cancellableScope.checkCancelled();
                } finally {
                    // The thread is shared, so the scope must be cleared even when
                    // loading throws.
                    threadLocal.remove();
                }
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            // Posted on every path, so the UI also sees failures and cancellations as
            // a wrapped error.
            mainActivity.runOnUiThread(new DispatchTask13(downloader, mainActivity, this.requestId, result, sourceConfig, 4));
        }
        return;
    }

    public SourceLoadTask(Downloader downloader, MainActivity mainActivity, CancellableScope cancellableScope, String str, ActionLambda actionLambda, int i, Config sourceConfig) {
        this.owner = downloader;
        this.context = mainActivity;
        this.handle = cancellableScope;
        this.sourceId = str;
        this.callback = actionLambda;
        this.requestId = i;
        this.state = sourceConfig;
    }
}
