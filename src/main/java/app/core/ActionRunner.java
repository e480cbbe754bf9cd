package app.core;

import kotlin.jvm.functions.Function0;

/**
 * A task handed to an executor, a thread or the UI thread as a Runnable. Every kind runs the
 * captured task once and drops its result:
 * <ul>
 *   <li>2: a task for the UI thread (MainActivity's runOnUiThread callback);</li>
 *   <li>3: an action submitted to a runner's executor;</li>
 *   <li>4: the timeshift sweep's thread body;</li>
 *   <li>5: a delayed action on the playback-events scheduler.</li>
 * </ul>
 */
public final class ActionRunner implements Runnable {
    public final int kind;
    public final Object task;

    public ActionRunner(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        ((Function0) this.task).invoke();
    }
}
