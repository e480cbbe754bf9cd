/*
 * Function object for ZoneId.systemDefault with no arguments; call asks for the default zone each
 * time, so a change to the JVM default is seen by later calls.
 */
package app.core;

import java.time.ZoneId;

public final class ZoneIdSupplier extends ReflectiveFunction implements ResultTask {
   public static final ZoneIdSupplier INSTANCE = new ZoneIdSupplier(0, ZoneId.class, "systemDefault", "systemDefault()Ljava/time/ZoneId;", 0);

   public ZoneIdSupplier(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object call() {
      return ZoneId.systemDefault();
   }
}
