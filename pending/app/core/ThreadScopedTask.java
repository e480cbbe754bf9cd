/*
 * Runs a Dispatcher call for a channel and archive key inside a cancellable scope. Cancellation is
 * checked before and after the call, and the scope is published in CancellableScope.current while
 * execute runs.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ThreadScopedTask implements Callable {
    public final CancellableScope context;
    public final TaggedHolder service;
    public final Channel request;
    public final ArchiveKey callback;

    public ThreadScopedTask(CancellableScope cancellableScope, TaggedHolder taggedHolder, Channel channel, ArchiveKey archiveKey) {
        this.context = cancellableScope;
        this.service = taggedHolder;
        this.request = channel;
        this.callback = archiveKey;
    }

    @Override
    public final Object call() {
        TaggedHolder taggedHolder = this.service;
        Channel channel = this.request;
        ArchiveKey archiveKey = this.callback;
        CancellableScope cancellableScope = this.context;
        // Checked before the thread-local is set, so if checkCancelled throws here there is
        // nothing to clear.
        cancellableScope.checkCancelled();
        ThreadLocal threadLocal = CancellableScope.current;
        threadLocal.set(cancellableScope);
        try {
            ResolvedStream executeOnThread = (ResolvedStream) ((Dispatcher) taggedHolder.secondary).execute(channel, archiveKey);
            // Checked again after execute returns, so no result is handed back if checkCancelled
            // throws at this point.
            cancellableScope.checkCancelled();
            return executeOnThread;
        } finally {
            // Clears the slot even when execute throws, so a reused thread does not keep this
            // scope. Any earlier value is removed, not restored.
            threadLocal.remove();
        }
    }
}
