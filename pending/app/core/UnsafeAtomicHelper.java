/*
 * Does atomic and plain field access on FutureState and WaiterNode through sun.misc.Unsafe. The
 * field offsets are resolved once, in the static initializer. Compare-and-swap on state, value and
 * waiter head goes through the CAS helpers. getState and getWaiters loop on CAS to swap a field to
 * its default and return the old value.
 */
package app.core;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends BootActions {
    public static final Unsafe unsafe;
    public static final long stateOffset;
    public static final long valueOffset;
    public static final long nextOffset;
    public static final long threadOffset;
    public static final long waitersOffset;

    @Override
    public final void putNext(WaiterNode newNode, WaiterNode next) {
        unsafe.putObject(newNode, nextOffset, next);
    }

    @Override
    public final void putThread(WaiterNode waiter, Thread newValue) {
        unsafe.putObject(waiter, threadOffset, newValue);
    }

    @Override
    public final boolean casState(FutureState future, CompletionFlag expect, CompletionFlag update) {
        return CasHelper.compareAndSwapReference(unsafe, future, stateOffset, expect, update);
    }

    @Override
    public final boolean casValue(FutureState future, Object expect, Object update) {
        return CasHelper2.compareAndSet(unsafe, future, valueOffset, expect, update);
    }

    @Override
    public final boolean casWaiters(FutureState future, WaiterNode expect, WaiterNode update) {
        return CasHelper3.compareAndSet(unsafe, future, waitersOffset, expect, update);
    }

    // Swaps in the default state and returns the previous one
    @Override
    public final CompletionFlag getState(FutureState future) {
        CompletionFlag expect = CompletionFlag.DEFAULT;
        CompletionFlag value;
        do {
            value = future.B;
        } while (expect != value && !this.casState(future, value, expect));
        return value;
    }

    // Swaps in the root waiter and returns the previous head
    @Override
    public final WaiterNode getWaiters(FutureState future) {
        WaiterNode expect = WaiterNode.ROOT;
        WaiterNode value;
        do {
            value = future.C;
        } while (expect != value && !this.casWaiters(future, value, expect));
        return value;
    }

    static {
        // Unsafe.getUnsafe throws SecurityException for classes outside the boot class path; the
        // privileged lookup action is tried next.
        Unsafe instance;
        try {
            instance = Unsafe.getUnsafe();
        } catch (SecurityException tryReflectionInstead) {
            try {
                instance = (Unsafe) AccessController.doPrivileged(new UnsafeLookupAction());
            } catch (PrivilegedActionException e) {
                throw new RuntimeException("Could not initialize intrinsics", e.getCause());
            }
        }
        try {
            // Offsets are found by declared field name. Renaming C, B, A, a or b makes class
            // initialization fail with a RuntimeException.
            waitersOffset = instance.objectFieldOffset(FutureState.class.getDeclaredField("C"));
            stateOffset = instance.objectFieldOffset(FutureState.class.getDeclaredField("B"));
            valueOffset = instance.objectFieldOffset(FutureState.class.getDeclaredField("A"));
            threadOffset = instance.objectFieldOffset(WaiterNode.class.getDeclaredField("a"));
            nextOffset = instance.objectFieldOffset(WaiterNode.class.getDeclaredField("b"));
            unsafe = instance;
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }
}
