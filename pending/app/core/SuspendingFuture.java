package app.core;

/**
 * JobCancellation that can be awaited: awaitResult returns a finished value at once, rethrows a
 * crash cause, or parks a continuation that is resumed when the job completes.
 */
public final class SuspendingFuture extends JobCancellation implements TransferMarker {
    public SuspendingFuture(boolean z) {
        super(z);
    }

    @Override // app.core.TransferMarker
    public final Object awaitResult(IndexedTask indexedTask) {
        Object obj;
        // Rereads the shared state until it is either finished or tryStart accepts it with a
        // non-negative result; a finished state ends the wait at once.
        do {
            obj = JobCancellation.STATE.get(this);
            if (!(obj instanceof IncompleteState)) {
                if (obj instanceof CrashState) {
                    // The crash cause is rethrown unchecked, so checked causes pass through
                    // without being declared.
                    throw SuspendingFuture.<RuntimeException>sneakyThrow(((CrashState) obj).cause);
                }
                return MediaUtils2.unwrapValue(obj);
            }
        } while (tryStart(obj) < 0);
        // Builds a cancellable continuation on the intercepted caller and registers a completion
        // handler through toRetryable. Cancelling the continuation disposes that handler, so a
        // cancelled waiter is not resumed later.
        CancellableCall continuation = new AwaitContinuation(ContinuationUtils.intercepted(indexedTask), this);
        continuation.initCancellability();
        Disposable start = CommonUtils3.toRetryable(this, true, new ResumeHandler(2, continuation));
        continuation.invokeOnCancellation(new DisposeHandler(start));
        Object result = continuation.getResult();
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        return result;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
