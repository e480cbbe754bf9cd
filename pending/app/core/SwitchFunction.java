/*
 * A single AsyncFunction class whose behaviour is chosen by kind. Each branch casts owner to a
 * different type and the input to the type that branch expects. A wrong owner or input type for
 * the kind fails with ClassCastException when apply runs. Kinds 0 to 4 return a future, and any
 * other value takes the default branch, which always throws.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import com.google.common.util.concurrent.Futures;

public final class SwitchFunction implements AsyncFunction {
    public final int kind;
    public final Object owner;

    public SwitchFunction(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        switch (this.kind) {
            case 0:
                ErrorReporter reporter = (ErrorReporter) this.owner;
                int i = ((CodedException2) obj).code;
                // Reports only when the code is one of the nine listed values and the policy flag
                // is false; every case returns the same empty future.
                if ((i == 29501 || i == 29537 || i == 29538 || i == 29539 || i == 29540 || i == 29541 || i == 29542 || i == 29543 || i == 29544)
                        && !reporter.policy.value()) {
                    reporter.report();
                }
                return EmptyState.EMPTY;
            case 1:
                ConfigUpdater updater = (ConfigUpdater) this.owner;
                ConfigMessage message = (ConfigMessage) obj;
                updater.getClass();
                UpdateTask update = new UpdateTask(updater, message);
                // The task is handed to the executor and also returned, so the caller's future
                // completes when the update runs.
                CallableTask task = new CallableTask(update);
                ((ForwardingListeningExecutorService) updater.executorSupplier.get()).execute(task);
                return task;
            case 2:
                FutureHolder holder = (FutureHolder) this.owner;
                Void unused = (Void) obj;
                // nonCancellable stops cancellation of the returned future from reaching the held
                // future.
                return Futures.nonCancellable((ListenableFuture) holder.future.get());
            case 3:
                // Runs apply synchronously, so an exception from it escapes apply here instead of
                // failing the returned future.
                return Futures.immediateFuture(((FunctionDispatcher) this.owner).apply(obj));
            case 4:
                UpdateScheduler scheduler = (UpdateScheduler) this.owner;
                PendingLoad pending = (PendingLoad) obj;
                // The input is cast but not used, and the result is whatever loadAsync returns.
                return scheduler.lazyClient.loadAsync();
            default:
                // Attaches the input as a suppressed exception on the owner's IOException and
                // rethrows the owner unchecked. For example, kind 5 with two IOExceptions throws
                // the first, carrying the second.
                IOException failure = (IOException) this.owner;
                failure.addSuppressed((IOException) obj);
                throw SwitchFunction.<RuntimeException>sneakyThrow(failure);
        }
    }

    // Rethrows a checked exception that apply does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
