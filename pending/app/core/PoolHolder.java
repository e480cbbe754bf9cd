/*
 * Carries a size plus head and tail nodes; obtain() reuses an instance from a shared 20-slot
 * synchronized pool, else allocates one.
 */
package app.core;

import androidx.core.util.Pools;
public final class PoolHolder {
    public static final Pools.SynchronizedPool pool = new Pools.SynchronizedPool(20);
    public int size;
    public Node head;
    public Node tail;

    public static PoolHolder obtain() {
        PoolHolder poolHolder = (PoolHolder) pool.acquire();
        return poolHolder == null ? new PoolHolder() : poolHolder;
    }

}
