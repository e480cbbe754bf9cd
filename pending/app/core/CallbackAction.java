/*
 * Adapts a callback object to ResultTask so it can run wherever a result-producing task is
 * expected; the constructor passes 0 to BaseCallback and stores kind, which call later reads to
 * choose the callback method.
 */
package app.core;

import kotlin.Unit;

public final class CallbackAction extends BaseCallback implements ResultTask {
    public final androidx.activity.a callback;
    public final int kind;

    public CallbackAction(androidx.activity.a callback, int kind) {
        super(0);
        this.kind = kind;
        this.callback = callback;
    }

    @Override // app.core.ResultTask
    public final Object call() {
        // Kind 1 calls c(). Kind 0 and any other kind call d(). Every kind returns Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                this.callback.d();
                return Unit.INSTANCE;
            case 1:
                this.callback.c();
                return Unit.INSTANCE;
            default:
                this.callback.d();
                return Unit.INSTANCE;
        }
    }
}
