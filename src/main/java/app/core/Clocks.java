/*
 * Chooses a SystemClockImpl once, at class initialization: mode 0 when
 * SystemClock.elapsedRealtimeNanos can be called, mode 1 otherwise.
 */
package app.core;

import android.os.SystemClock;

public abstract class Clocks {
   // Chosen by probing whether elapsedRealtimeNanos can be called.
   public static final SystemClockImpl CLOCK;

   static {
      SystemClockImpl clock;
      try {
         SystemClock.elapsedRealtimeNanos();
         clock = new SystemClockImpl(0);
      } catch (Throwable e) {
         SystemClock.elapsedRealtime();
         clock = new SystemClockImpl(1);
      }
      CLOCK = clock;
   }
}
