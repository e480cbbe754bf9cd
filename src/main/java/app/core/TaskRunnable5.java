/*
 * Runnable that carries five untyped slots and a kind code, and run casts the slots to the types
 * its branch expects. Kind 2 releases an old player for a MainActivity and finishes a
 * SessionCloser, taking a different path for each player type. Every other kind checks that the
 * activity is alive and the user is not signed in, then submits an AsyncTask carrying a Receipt to
 * the AuthManager's I/O executor.
 */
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
      // Guava's kinds 0 and 1 are kept in TaskRunnable5Copy; kind 3, which no code creates, in
      // TaskRunnable5Unreached.
      case 2:
        {
            MainActivity activity= (MainActivity) first;
            Player old= (Player) second;
            PlaybackEngine vlc= (PlaybackEngine) third;
            RequestGate pb= (RequestGate) fourth;
            SessionCloser released= (SessionCloser) fifth;
            // extractPlayable is called only when the activity still holds this player, so a newer
            // player that has already been installed is left alone.
            if (activity.player == old) {
                MainActivity.extractPlayable(3, activity);
            }
            // The release callback is installed before release is called, so it is in place if
            // release triggers it.
            if (vlc instanceof VlcPlayback) {
                ((VlcPlayback) vlc).releaseCallback = new ClearStateTask(released, 1);
                old.release();
            } else if (old instanceof ExoPlayer) {
                ((ExoPlayer) old).release();
                ClearStateTask listener= new ClearStateTask(released, 2);
                boolean callClosed = false;
                // closed is set and refCount is read under the gate's lock, so code that locks the
                // same gate sees both as one step. The listener runs at once if the count is zero
                // and otherwise waits in onIdle; it is always called outside the lock.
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
                // Other player types need no wait, so the closer is finished right after release.
                released.finishClose();
            }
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
            if (!(auth.state instanceof SignedIn)) {
                Receipt request= new Receipt(forceAdId);
                CallbackRouter callback= new CallbackRouter(activity, auth, entitlementManager, purchaseRestorer, forceAdId, 8);
                // The current auth.version is read here and passed to the task together with the
                // request and the callback.
                long generation= auth.version;
                auth.ioExecutor.execute(new AsyncTask(1, generation, auth, request, callback));
            }
            return;
        }

    }

}

}
