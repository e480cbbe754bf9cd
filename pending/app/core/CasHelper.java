package app.core;

import sun.misc.Unsafe;

public abstract class CasHelper {
    // Retries the swap while the field still holds the expected value.
    public static boolean compareAndSwapReference(Unsafe unsafe, FutureState futureState, long j, FutureNode expected, FutureNode update) {
        while (!unsafe.compareAndSwapObject(futureState, j, expected, update)) {
            if (unsafe.getObject(futureState, j) != expected) {
                return false;
            }
        }
        return true;
    }
}
