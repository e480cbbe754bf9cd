/*
 * Runs each Runnable by handing it to another thread's queue, with the constructor used fixing the
 * mode. Mode 0 posts to a Handler on the main looper, mode 1 posts to a supplied Handler and
 * rejects the task when posting fails, and mode 2 goes through dispatch to a target whose cast
 * depends on kind.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class PostingExecutor implements Executor {

    public final int mode;
    public final Handler handler;
    /**
     * Mode 2 hands each runnable to a target chosen by kind; target must match the type that
     * branch casts to. (Media3's kinds 4, 6 and 8 are kept in MediaPostingCopy.)
     */
    public final int kind;
    public final Object target;

    public PostingExecutor(int kind, Object target) {
        this.mode = 2;
        this.handler = null;
        this.kind = kind;
        this.target = target;
    }

    public PostingExecutor(Handler handler) {
        this.mode = 1;
        this.handler = handler;
        this.kind = -1;
        this.target = null;
    }

    public PostingExecutor() {
        this.mode = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.kind = -1;
        this.target = null;
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            // Mode 0 ignores the boolean from post, so a refused task is lost without an
            // exception.
            case 0 -> {
                Handler handler = this.handler;
                handler.post(command);
            }
            case 2 -> dispatch(command);
            default -> {
                // getClass throws NullPointerException for a null command before anything is
                // posted.
                command.getClass();
                Handler handler = this.handler;
                // Handler.post returns false when its looper is quitting; that becomes
                // RejectedExecutionException, the Executor way to refuse a task.
                if (!handler.post(command)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(handler);
                    sb.append(" is shutting down");
                    throw new RejectedExecutionException(sb.toString());
                }
            }
        }
    }

    /**
     * Each kind casts target to a different type, so a mismatched target fails with
     * ClassCastException on the first task. Kinds 4, 6, 8 and any value outside 0 to 3, 5 and 7
     * leave the runnable unposted.
     */
    public final void dispatch(final Runnable runnable) {
        int i = this.kind;
        if (i == 0) {
            ((Handler) this.target).post(runnable);
        } else if (i == 1) {
            ((DataHolder) this.target).runOrPost(new TaskRunnable7(0, runnable, Runnable.class, "run", "run()V", 0, 0, 6));
        } else if (i == 2) {
            ((MessageHandlerWrapper) this.target).post(runnable);
        } else if (i == 3) {
            ((Activity) this.target).runOnUiThread(runnable);
        } else if (i != 5) {
            // Kind 7 posts on the CloseableExecutor's mainHandler, the same handler TaskRouter
            // removes delayed tasks from.
            if (i == 7) {
                ((CloseableExecutor) this.target).mainHandler.post(runnable);
            }
        } else {
            ((ActionContext) this.target).runOnUiThread(runnable);
        }
    }
}
