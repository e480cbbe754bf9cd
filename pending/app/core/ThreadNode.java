package app.core;

import app.core.fP0;

public final class ThreadNode {
    public static final ThreadNode DEFAULT = new ThreadNode(0);
    public volatile Thread owner;
    public volatile ThreadNode next;

    public ThreadNode(int ignored) {

    }

    public ThreadNode() {
        // The thread creating this node is its owner.
        Thread ownerThread = Thread.currentThread();
        fP0.G.j0(this, ownerThread);
    }
}
