/*
 * Routes each insertion method of LinkedBlockingDeque to its First variant and keeps the inherited
 * capacity rules: add throws when full, offer returns false, put blocks, and the timed offer
 * waits. contains and remove accept any object but search only for Runnables.
 */
package app.core;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;


// Insertions go to the head, so the most recently added task is taken first.
public final class LifoRunnableQueue extends LinkedBlockingDeque {
    @Override
    public final boolean add(Object e) {
        // A non-Runnable throws ClassCastException, and a null fails checkNotNullParameter before
        // the deque is touched.
        Runnable runnable = (Runnable) e;
        Intrinsics.checkNotNullParameter(runnable, "");
        if (offerFirst(runnable)) {
            return true;
        }
        // Follows the Queue.add contract: a full bounded deque raises IllegalStateException
        // instead of returning false.
        throw new IllegalStateException("Deque full");
    }

    @Override
    public final boolean contains(Object element) {
        if (element instanceof Runnable) {
            // Any other type returns false at once, because the deque holds only Runnables.
            return super.contains((Runnable) element);
        }
        return false;
    }

    @Override
    public final boolean offer(Object o) {
        Runnable runnable = (Runnable) o;
        Intrinsics.checkNotNullParameter(runnable, "");
        return offerFirst(runnable);
    }

    @Override
    public final void put(Object o) throws InterruptedException {
        Runnable runnable = (Runnable) o;
        Intrinsics.checkNotNullParameter(runnable, "");
        putFirst(runnable);
    }

    @Override
    public final boolean remove(Object obj) {
        return obj instanceof Runnable ? super.remove((Runnable) obj) : false;
    }

    @Override
    public final boolean offer(Object e, long timeout, TimeUnit unit) throws InterruptedException {
        Runnable runnable = (Runnable) e;
        Intrinsics.checkNotNullParameter(runnable, "");
        Intrinsics.checkNotNullParameter(unit, "unit");
        // Waits up to the timeout for room at the head and returns false if none frees up.
        return offerFirst(runnable, timeout, unit);
    }
}
