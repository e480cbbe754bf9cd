package app.core;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import bg.orbit.tv.MainActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * kind selects the action, and each kind reads the five slots as different types. Constructor
 * arguments must follow that kind's slot order.
 */
public final class TaskRunnable5 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public TaskRunnable5(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

@Override
public final void run() {
    switch(kind) {
      case 0:
        {
            CompletionSink sink = ((CompletionSink) first);
            AsyncAction asyncAction = ((AsyncAction) second);
            AtomicBoolean tmp = ((AtomicBoolean) third);
            RequestState lockCallState = ((RequestState) fifth);
            AtomicBoolean lockCallReleased = ((AtomicBoolean) fourth);
            // The listener runs on whichever thread completes the future.
            asyncAction.run().addListener(new TaskRunner5(sink, tmp, lockCallState, lockCallReleased), com.google.common.util.concurrent.MoreExecutors.directExecutor());
            return;
        }
      case 1:
        {
            AbstractFuture current = ((TrustedListenableFutureTask) first);
            AbstractFuture token = ((SettableFuture) second);
            ListenableFuture extValue = ((ListenableFuture) third);
            Future targetToken = ((ListenableFuture) fourth);
            AtomicReference mutateToken = ((ChainedExecutorTask) fifth);
            // If current already finished, extValue is forwarded into token. Otherwise a cancelled
            // target cancels current only while it has not started, and the compare-and-set lets
            // one caller make that transition.
            if (current.isDone()) {
                token.setFuture(extValue);
            } else if (targetToken.isCancelled()) {
                if (mutateToken.compareAndSet(RunningState.NOT_RUN, RunningState.CANCELLED)) {
                    current.cancel(false);
                }
            }
            return;
        }
      case 2:
        {
            MainActivity activity= (MainActivity) first;
            Player old= (Player) second;
            Player2 vlc= (Player2) third;
            RequestGate pb= (RequestGate) fourth;
            SessionCloser released= (SessionCloser) fifth;
            // Only a player that is still current triggers extractPlayable. A replaced player is
            // just released.
            if (activity.player == old) {
                MainActivity.extractPlayable(3, activity);
            }
            if (vlc instanceof VlcPlayback) {
                ((VlcPlayback) vlc).releaseCallback = new ClearStateTask(released, 1);
                old.release();
            } else if (old instanceof ExoPlayer) {
                ((ExoPlayer) old).release();
                ClearStateTask listener= new ClearStateTask(released, 2);
                boolean callClosed = false;
                // closed is set under pb's lock. With no outstanding references the listener runs
                // now, after the lock is released. Otherwise onIdle runs it later.
                synchronized (pb) {
                    pb.closed = true;
                    if (pb.refCount == 0) {
                        callClosed = true;
                    } else {
                        pb.onIdle = listener;
                    }

                }
                if(callClosed) {
                    listener.call();
                }
            } else {old.release();
                released.finishClose();
            }
            return;
        }
      case 3:
        {
            WorkerBundle worker= (WorkerBundle) first;
            MediaEntry2 input= (MediaEntry2) second;
            WorkItem work= (WorkItem) third;
            ActivityCallback token= (ActivityCallback) fourth;
            MainActivityTask release= (MainActivityTask) fifth;
            Object result;
            try {
               worker.source.process(input, work.payload);
                result = Unit.INSTANCE;
            } catch (
                    Throwable exception) {result = ResultKt.createFailure(exception);}
            worker.sink.execute(new TaskRunner(20, result, token, release));
            return;
        }
      default:
        {
            MainActivity activity= (MainActivity) first;
            AuthManager auth= (AuthManager) second;
            EntitlementManager entitlementManager= (EntitlementManager) third;
            PurchaseRestorer purchaseRestorer= (PurchaseRestorer) fourth;
            String forceAdId= (String) fifth;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Finishing or destroyed activities are skipped. A session request starts only when
            // not signed in and carries the generation read at this point.
            if (!(auth.state instanceof SignedIn)) {
                SessionRequest request= new SessionRequest(forceAdId);
                CallbackRouter callback= new CallbackRouter(activity, auth, entitlementManager, purchaseRestorer, forceAdId, 8);
                long generation= auth.version;
                auth.ioExecutor.execute(new GenerationTask(1, generation, auth, request, callback));
            }
            return;
        }

    }

}

    /**
     * Stores state in fifth and released in fourth, the slots that kind 0 reads them from.
     */
    public TaskRunnable5(CompletionSink sink, AsyncAction asyncAction, AtomicBoolean started, RequestState state, AtomicBoolean released) {
        this.kind = 0;
        this.first = sink;
        this.second = asyncAction;
        this.third = started;
        this.fifth = state;
        this.fourth = released;
    }
}
