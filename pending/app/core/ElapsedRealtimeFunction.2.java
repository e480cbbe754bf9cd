package app.core;

import android.os.SystemClock;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to {@link SystemClock#elapsedRealtime()}.
 */
public final class ElapsedRealtimeFunction extends FunctionReferenceImpl implements ResultTask {
   public static final ElapsedRealtimeFunction ELAPSED_REALTIME = new ElapsedRealtimeFunction(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

   @Override
   public final Object call() {
      return SystemClock.elapsedRealtime();
   }

   public ElapsedRealtimeFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
