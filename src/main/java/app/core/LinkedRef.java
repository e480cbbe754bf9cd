/*
 * Node of a doubly linked list whose payload is held strongly for kind 0, or through a
 * WeakReference for any other kind.
 */
package app.core;

import java.lang.ref.WeakReference;

public final class LinkedRef {
    public Object referent;
    public LinkedRef previous;
    public LinkedRef next;
    public final int kind;

    public LinkedRef(int kind) {

        this.kind = kind;
    }

    /**
     * Links this node before next, so next must not be null.
     */
    public LinkedRef(LinkedRef next, int kind) {

        this.kind = kind;
        this.next = next;
        next.previous = this;
    }

    /**
     * For weak nodes, the result becomes null once the referent has been collected.
     */
    public final Object getReferent() {
        switch (this.kind) {
            case 0:
                return this.referent;
            default:
                return ((WeakReference) this.referent).get();
        }
    }
}
