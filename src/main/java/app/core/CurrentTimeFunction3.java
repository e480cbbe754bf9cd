/*
 * Wraps System.currentTimeMillis as a Kotlin function-reference object shared through INSTANCE;
 * each call reads the clock again and returns the current time in milliseconds, boxed as a Long.
 */
package app.core;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeFunction3 extends FunctionReferenceImpl implements ResultTask {
   public static final CurrentTimeFunction3 INSTANCE = new CurrentTimeFunction3(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

   @Override
   public final Object call() {
      return System.currentTimeMillis();
   }

   public CurrentTimeFunction3(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
