package app.core;

import sun.misc.Unsafe;

public abstract class CasHelper2 {

    /**
     * Returns true once the swap succeeds. Returns false as soon as the field holds something
     * other than expect, compared by reference.
     */
    public static boolean compareAndSet(Unsafe unsafe, FutureState target, long offset,
            Object expect, Object update)
    {
        while (!unsafe.compareAndSwapObject(target, offset, expect, update)) {
            // Retry only while the field still holds the expected value.
            if (unsafe.getObject(target, offset) != expect) {
                return false;
            }
        }
        return true;
    }
}
