/*
 * Broadcasts adapter changes to each registered RecyclerViewLayoutRunner, walking the observer
 * list from last to first. Each range method calls the recycler view's n(null), appends the value
 * of E.m(payload, code, start, count) to E's c list and ORs the code into E.a. The code is 1 for
 * inserts, 2 for removals, 4 for changes and 8 for moves. notifyAnyChanged instead sets F0.f,
 * calls j0(true) and requests a layout.
 */
package app.core;

import android.database.Observable;

import java.util.ArrayList;

import app.core.F2;

public final class RecyclerObservable extends Observable {
    public final boolean isObserved() {
        // True while at least one observer is registered in the inherited mObservers list.
        return !this.mObservers.isEmpty();
    }

    public final void notifyAnyChanged() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.n(null);
            ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.F0.f = true;
            ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.j0(true);
            // A full layout is requested only when E.k() returns false.
            if (!((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.E.k()) {
                ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.requestLayout();
            }
        }
    }

    public final void notifyItemMoved(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.n(null);
            F2 f2 = ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.E;
            ArrayList arrayList = (ArrayList) f2.c;
            // A move from a position onto itself queues nothing and triggers no layout pass.
            if (i != i2) {
                arrayList.add(f2.m(null, 8, i, i2));
                f2.a |= 8;
                // runPendingLayout runs only when this entry made the list size 1, so
                // notifications that arrive while earlier entries are still queued only append.
                if (arrayList.size() == 1) {
                    ((RecyclerViewLayoutRunner) this.mObservers.get(size)).runPendingLayout();
                }
            }
        }
    }

    /**
     * The parameters are start, payload, count; the payload goes to E.m as is, and a count below 1
     * queues nothing.
     */
    public final void notifyItemRangeChanged(int i, Object obj, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.n(null);
            F2 f2 = ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.E;
            ArrayList arrayList = (ArrayList) f2.c;
            if (i2 >= 1) {
                arrayList.add(f2.m(obj, 4, i, i2));
                f2.a = 4 | f2.a;
                if (arrayList.size() == 1) {
                    ((RecyclerViewLayoutRunner) this.mObservers.get(size)).runPendingLayout();
                }
            }
        }
    }

    public final void notifyItemRangeInserted(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.n(null);
            F2 f2 = ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.E;
            ArrayList arrayList = (ArrayList) f2.c;
            // Zero or negative counts are ignored.
            if (i2 >= 1) {
                arrayList.add(f2.m(null, 1, i, i2));
                f2.a |= 1;
                if (arrayList.size() == 1) {
                    ((RecyclerViewLayoutRunner) this.mObservers.get(size)).runPendingLayout();
                }
            }
        }
    }

    public final void notifyItemRangeRemoved(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.n(null);
            F2 f2 = ((RecyclerViewLayoutRunner) this.mObservers.get(size)).recyclerView.E;
            ArrayList arrayList = (ArrayList) f2.c;
            // Zero or negative counts are ignored.
            if (i2 >= 1) {
                arrayList.add(f2.m(null, 2, i, i2));
                f2.a |= 2;
                if (arrayList.size() == 1) {
                    ((RecyclerViewLayoutRunner) this.mObservers.get(size)).runPendingLayout();
                }
            }
        }
    }
}
