package app.core;

import app.core.JD;
import app.core.jE;

public final class CurrentTimeFunction3 extends jE implements JD {
   /**
    * Shared single instance. The arguments name System.currentTimeMillis, which takes no
    * parameters.
    */
   public static final CurrentTimeFunction3 INSTANCE = new CurrentTimeFunction3(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

   @Override
   public final Object a() {
      // Wall-clock milliseconds, boxed as a Long.
      return System.currentTimeMillis();
   }

   public CurrentTimeFunction3(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
