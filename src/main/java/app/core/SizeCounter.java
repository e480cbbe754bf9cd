/*
 * Holds a volatile int changed atomically through the shared static updater SIZE_UPDATER.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class SizeCounter {
  private volatile int _size$volatile;
  public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(SizeCounter.class, "_size$volatile");

}
