package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Hands each runnable to a target chosen by kind; target must match the type that branch casts to.
 */
public final class PostingExecutor implements Executor {
    public final int kind;
    public final Object target;

    public PostingExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(final Runnable runnable) {
        int i = this.kind;
        if (i == 0) {
            ((Handler) this.target).post(runnable);
        } else if (i == 1) {
            ((DataHolder) this.target).runOrPost(new TaskRunnable7(0, runnable, Runnable.class, "run", "run()V", 0, 0, 6));
        } else if (i == 2) {
            ((MessageHandlerWrapper) this.target).post(runnable);
        } else if (i == 3) {
            ((Activity) this.target).runOnUiThread(runnable);
        } else if (i == 4) {
            MediaUtil.postOrRun(((ControllerSession) this.target).executor, runnable);
        } else if (i != 5) {
            if (i == 6) {
                ((MessageHandlerWrapper) (HandlerPoster) this.target).post(runnable);
            } else if (i == 7) {
                ((CloseableExecutor) this.target).mainHandler.post(runnable);
            } else {
                // Runs inline when already on the handler's looper, so the task may run before
                // work already queued there; otherwise it is posted.
                MessageHandlerWrapper wrapper = ((HandlerHolder) this.target).handler;
                if (wrapper.handler.getLooper() == Looper.myLooper()) {
                    runnable.run();
                } else {
                    wrapper.post(runnable);
                }
            }
        } else {
            ((ActionContext) this.target).runOnUiThread(runnable);
        }
    }
}
