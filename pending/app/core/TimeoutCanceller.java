/*
 * Task that cancels a pending timeout. It clears the shared completion flag, then removes the
 * timeout Runnable held in action.status from the handler, and returns Unit. The Runnable must
 * already have been assigned to status before call runs.
 */
package app.core;

import android.os.Handler;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TimeoutCanceller implements ResultTask {
    public final Wrapper action;
    public final Handler value;
    public final int flag;
    public final BooleanHolder condition;

    public TimeoutCanceller(BooleanHolder complete3, Handler finished3, Wrapper size3, int state) {
        this.flag = state;
        this.condition = complete3;
        this.value = finished3;
        this.action = size3;
    }

    @Override // app.core.ResultTask
    public final Object call() {
        // Both branches perform identical steps, so the flag value does not change what call does.
        switch (this.flag) {
            case 0:
                BooleanHolder unit5 = this.condition;
                // The flag is cleared even if the status check below then throws.
                unit5.complete = false;
                Handler activity2 = this.value;
                Object obj3 = this.action.status;
                // A null status means the timeout Runnable was never assigned, and the Kotlin
                // intrinsic throws UninitializedPropertyAccessException naming timeout.
                if (obj3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timeout");
                    throw null;
                }
                activity2.removeCallbacks((Runnable) obj3);
                return Unit.INSTANCE;
            default:
                // Same sequence as case 0: clear the flag, require status, remove it from the
                // handler.
                BooleanHolder unit4 = this.condition;
                unit4.complete = false;
                Handler catalogPrefetchService = this.value;
                Object ex = this.action.status;
                if (ex == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timeout");
                    throw null;
                }
                catalogPrefetchService.removeCallbacks((Runnable) ex);
                return Unit.INSTANCE;
        }
    }
}
