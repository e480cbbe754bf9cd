package app.core;

import android.os.Handler;

/**
 * Cancels a running premium check (kind 0) or purchase restore (kind 1) when its sheet is
 * dismissed: its answer is no longer shown and its timeout is dropped.
 */
public final class CancelCheckAction implements ResultTask {
    public final BooleanHolder active;
    public final Handler handler;
    public final Wrapper timeoutHolder;
    public final int kind;

    public CancelCheckAction(BooleanHolder active, Handler handler, Wrapper timeoutHolder, int kind) {
        this.active = active;
        this.handler = handler;
        this.timeoutHolder = timeoutHolder;
        this.kind = kind;
    }

    @Override
    public Object call() {
        this.active.value = false;
        Object timeout = this.timeoutHolder.value;
        if (timeout != null) {
            this.handler.removeCallbacks((Runnable) timeout);
        }
        return kotlin.Unit.INSTANCE;
    }
}
