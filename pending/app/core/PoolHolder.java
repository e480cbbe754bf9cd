package app.core;

public final class PoolHolder {
    public static final ProviderConfig pool = new ProviderConfig(20, 4);
    public int size;
    public Node head;
    public Node tail;

    public static PoolHolder obtain() {
        PoolHolder poolHolder = (PoolHolder) pool.acquire();
        // The pool returns null when it is empty, so a new holder is allocated.
        return poolHolder == null ? new PoolHolder() : poolHolder;
    }

}
