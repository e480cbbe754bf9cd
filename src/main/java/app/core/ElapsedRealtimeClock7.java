/*
 * Zero-argument function reference to SystemClock.elapsedRealtime, shared as INSTANCE. Its call
 * returns the milliseconds since boot, deep sleep included, as a boxed Long.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeClock7 extends ReflectiveFunction implements ResultTask {
   public static final ElapsedRealtimeClock7 INSTANCE = new ElapsedRealtimeClock7(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

   public ElapsedRealtimeClock7(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object call() {
      return Long.valueOf(SystemClock.elapsedRealtime());
   }
}
