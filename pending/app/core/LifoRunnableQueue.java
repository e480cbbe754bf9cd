package app.core;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import app.core.WL;

// Insertions go to the head, so the most recently added task is taken first.
public final class LifoRunnableQueue extends LinkedBlockingDeque {
    @Override
    public final boolean add(Object e) {
        Runnable runnable = (Runnable) e;
        WL.p(runnable, "");
        if (offerFirst(runnable)) {
            return true;
        }
        throw new IllegalStateException("Deque full");
    }

    @Override
    public final boolean contains(Object element) {
        if (element instanceof Runnable) {
            return super.contains((Runnable) element);
        }
        return false;
    }

    @Override
    public final boolean offer(Object o) {
        Runnable runnable = (Runnable) o;
        WL.p(runnable, "");
        return offerFirst(runnable);
    }

    @Override
    public final void put(Object o) throws InterruptedException {
        Runnable runnable = (Runnable) o;
        WL.p(runnable, "");
        putFirst(runnable);
    }

    @Override
    public final boolean remove(Object obj) {
        return obj instanceof Runnable ? super.remove((Runnable) obj) : false;
    }

    @Override
    public final boolean offer(Object e, long timeout, TimeUnit unit) throws InterruptedException {
        Runnable runnable = (Runnable) e;
        WL.p(runnable, "");
        WL.p(unit, "unit");
        return offerFirst(runnable, timeout, unit);
    }
}
