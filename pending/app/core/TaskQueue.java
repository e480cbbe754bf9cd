/*
 * Holds a pending list, a lock object and a started flag for queued work. The constructor throws
 * if executor is null.
 */
package app.core;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class TaskQueue {

    public final ArrayList pending;

    public final Object lock;

    public boolean started;

    public TaskQueue(Executor executor, ExecutorConfig config) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        this.lock = new Object();
        this.pending = new ArrayList();
    }
}
