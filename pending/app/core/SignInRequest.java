/*
 * Holds one pending sign-in for an account, pairing its result task with the TimeoutRunner that
 * times it. expire fails the task with a network ProviderException wrapping a TimeoutException
 * once the deadline has passed, then interrupts the thread running it. removeAndCache drops the
 * request from the coordinator's pending set and caches a non-null result.
 */
package app.core;


import java.util.concurrent.TimeoutException;
import kotlin.jvm.internal.Intrinsics;

public final class SignInRequest {
    public final String account;
    public final TaggedHolder task;
    public final TimeoutRunner session;

    public SignInRequest(final SignInCoordinator coordinator, String account, TimeoutRunner timeoutRunner, final Converter converter) {
        Intrinsics.checkNotNullParameter(account, "account");
        this.account = account;
        this.session = timeoutRunner;
        this.task = new TaggedHolder(new DispatchTask6(1, converter, this), new ActionRouter(0, coordinator, this));
    }

    // Fails the pending sign-in with a timeout once its deadline has passed
    public final void expire() {
        if (!((Promise) this.task.tertiary).isDone() && !this.session.running) {
            TimeoutRunner timeoutRunner = this.session;
            SignInCoordinator coordinator = timeoutRunner.config;
            // Remaining time is the timeout minus the elapsed time. With timeoutMs 30000,
            // startTime 1000 and a clock of 25000, 6000 remains and nothing happens; at 32000 it
            // is -1000 and the task fails.
            long remaining = coordinator.timeoutMs - (((Number) coordinator.clock.call()).longValue() - timeoutRunner.startTime);
            if (remaining > 0) {
                return;
            }
        } else {
            return;
        }
        TaggedHolder taggedHolder = this.task;
        Throwable error = new ProviderException(ErrorType.NETWORK, "provider.http.no_connection");
        error.initCause(new TimeoutException("sign-in deadline"));
        ((Promise) taggedHolder.tertiary).setException(error);
        Promise promise = (Promise) taggedHolder.tertiary;
        synchronized (promise) {
            // runningThread is read under the promise's own lock before it is interrupted.
            Thread thread = promise.runningThread;
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    public static void removeAndCache(SignInCoordinator coordinator, SignInRequest signInRequest, Object result) {
        synchronized (coordinator) {
            // The cache is written only when removal by this account and this exact request
            // succeeds, the result is non-null and caching is on; the entry is stamped with the
            // coordinator's clock.
            if (coordinator.pending.remove(signInRequest.account, signInRequest) && result != null && coordinator.cachingEnabled) {
                coordinator.cache.put(signInRequest.account, new CacheEntry(((Number) coordinator.clock.call()).longValue(), result));
            }
        }
    }
}
