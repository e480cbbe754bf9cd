/*
 * Holds a FutureTask assigned after construction, a volatile job progress and its creation time in
 * epoch milliseconds; getFuture throws Kotlin's UninitializedPropertyAccessException when read
 * before the task is set.
 */
package app.core;

import java.util.concurrent.FutureTask;
import kotlin.jvm.internal.Intrinsics;


public final class FutureHolder {
    public FutureTask future;
    public volatile JobProgress job;
    public final long createdAt = System.currentTimeMillis();

    public final FutureTask getFuture() {
        FutureTask futureTask = this.future;
        if (futureTask != null) {
            return futureTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("future");
        throw null;
    }
}
