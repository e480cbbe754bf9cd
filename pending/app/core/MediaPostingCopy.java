package app.core;

import android.os.Looper;

/**
 * Media3's executors that stood in PostingExecutor's dispatch: the session's application
 * executor (kind 4), a handler wrapper (kind 6) and the post-or-run of a handler holder (kind 8),
 * a copy of the library's code that stays out of the build with the other Media3 copies.
 */
public final class MediaPostingCopy {
    public final int kind;
    public final Object target;

    public MediaPostingCopy(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void dispatch(final Runnable runnable) {
        int i = this.kind;
        if (i == 4) {
            MediaUtil.postOrRun(((ControllerSession) this.target).executor, runnable);
        } else if (i == 6) {
            ((MessageHandlerWrapper) (HandlerPoster) this.target).post(runnable);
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
    }
}
