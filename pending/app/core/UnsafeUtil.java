/*
 * A CAS loop on an object field. It retries a failed compareAndSwapObject while the field still
 * holds expect, and returns false once the field holds something else, compared by reference.
 */
package app.core;

import sun.misc.Unsafe;

public abstract class UnsafeUtil {

   public static boolean compareAndSetReference(Unsafe unsafe, AtomicHelper atomicHelper, long offset, Object expect, Object update) {
      while (!unsafe.compareAndSwapObject(atomicHelper, offset, expect, update)) {
         if (unsafe.getObject(atomicHelper, offset) != expect) {
            return false;
         }
      }
      return true;
   }
}
