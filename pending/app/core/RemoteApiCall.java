/*
 * Wraps one remote API request. execute passes the connection's client and the result callback to
 * a Callback22 held inside the pipeline; remote failures become a Status through onStatus, other
 * runtime failures go straight to the callback, and dead-object errors are rethrown. notifyResult
 * records the outcome flag in a shared map and queues a dispatcher on the callback's task.
 */
package app.core;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class RemoteApiCall extends BaseRemoteCall {
    public final ResultCallback callback;
    public final MediaPipeline feature;
    public final ResultConverter resultConverter;

    public RemoteApiCall(int i, MediaPipeline pipeline, ResultCallback resultCallback, ResultConverter converter) {
        super(i);
        this.callback = resultCallback;
        this.feature = pipeline;
        this.resultConverter = converter;
        // Mode 2 may not be combined with an auto-resolving pipeline; this throws at construction.
        if (i == 2 && pipeline.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final boolean checkClient(ApiConnection connection) {
        return this.feature.autoResolve;
    }

    @Override
    public final AppVersion[] getFeatures(ApiConnection connection) {
        return (AppVersion[]) this.feature.payload;
    }

    @Override
    public final void onStatus(Status status) {
        this.resultConverter.getClass();
        RemoteStatusException exception;
        // A status carrying a non-null C gets the resolvable exception subtype, so callers can
        // tell the two cases apart.
        if (status.C != null) {
            exception = new ResolvableStatusException(status);
        } else {
            exception = new RemoteStatusException(status);
        }
        this.callback.setError(exception);
    }

    @Override
    public final void onException(Exception e) {
        this.callback.setError(e);
    }

    @Override
    public final void execute(ApiConnection connection) {
        try {
            ResultCallback callback = this.callback;
            try {
                if (false) {
                    throw (DeadObjectException) null;
                }
                // The pipeline's inner object must be a pipeline whose payload is a Callback22; a
                // mismatch throws ClassCastException, which reaches the callback as a
                // RuntimeException.
                MediaPipeline pipeline = this.feature;
                RemoteClient client = connection.client;
                ((Callback22) ((MediaPipeline) pipeline.inner).payload).accept(client, callback);
            } catch (DeadObjectException e) {
                // Dead-object errors are rethrown as is; sneakyThrow in the outer handler lets
                // this checked exception leave execute, which declares none.
                throw e;
            } catch (RemoteException e2) {
                onStatus(BaseRemoteCall.toStatus(e2));
            } catch (RuntimeException e3) {
                callback.setError(e3);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void notifyResult(ExtractorState extractorState, boolean z) {
        Boolean valueOf = Boolean.valueOf(z);
        Map map = (Map) extractorState.results;
        ResultCallback callback = this.callback;
        // The callback is mapped to the flag z before the dispatcher for its task is queued on the
        // default executor and the task's listeners are notified.
        map.put(callback, valueOf);
        Event4 event4 = callback.task;
        ExtractorState completionState = new ExtractorState(extractorState, callback, false);
        TaskExecutor executor = TaskExecutors.defaultExecutor;
        TaskEventDispatcher dispatcher = new TaskEventDispatcher(executor, completionState);
        event4.listenerQueue.add(dispatcher);
        event4.notifyListeners();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
