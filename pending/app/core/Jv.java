package app.core;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class Jv extends jQ0 {
    public final Kb g;

    public Jv(Kb g) {
        this.g = g;
    }

    /**
     * Failures are passed straight to the owner's d.
     */
    @Override
    public final void M(Throwable e) {
        ((Ov) g.a).d(e);
    }

    // Stores the loaded data, marks the owner as loaded and hands the waiting
    // callbacks over to the main thread.
    @Override
    public final void N(cy0 c) {
        Kb holder = this.g;
        holder.c = c;
        holder.b = new Bu((cy0) holder.c, new Lt(3), ((Ov) holder.a).h);
        Ov owner = (Ov) holder.a;
        owner.getClass();
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) owner.a).writeLock().lock();
        try {
            owner.c = 1;
            list.addAll(owner.b);
            owner.b.clear();
        } finally {
            ((ReadWriteLock) owner.a).writeLock().unlock();
        }
        // Posting happens after unlocking, so the handed-over callbacks never run while the lock
        // is held.
        owner.d.post(new Mv(list, owner.c, null));
    }
}
