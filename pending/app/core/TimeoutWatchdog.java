/*
 * Background thread that starts itself in its constructor and waits up to timeoutMs on a one-count
 * latch. If the latch is not counted down in time, or the wait is interrupted, it calls b() on the
 * Q2 action and sets finished. The action is held weakly, so once it has been garbage collected
 * nothing is called. Counting down the public latch before the timeout lets run end without
 * calling b().
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    public final long timeoutMs;
    public final WeakReference<Q2> ref;
    public final CountDownLatch latch = new CountDownLatch(1);
    public boolean finished = false;

    public TimeoutWatchdog(Q2 action, long timeoutMs) {
        this.ref = new WeakReference<>(action);
        this.timeoutMs = timeoutMs;
        // start() comes last so the new thread sees ref and timeoutMs already assigned.
        start();
    }

    @Override
    public final void run() {
        try {
            if (!this.latch.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
                Q2 action = this.ref.get();
                if (action != null) {
                    action.b();
                    this.finished = true;
                }
            }
        } catch (InterruptedException e) {
            Q2 action2 = this.ref.get();
            if (action2 != null) {
                action2.b();
                this.finished = true;
            }
        }
    }
}
