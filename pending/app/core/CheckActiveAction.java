/*
 * Wraps the static ActiveCheck.checkActive() as a Kotlin function reference, so calling the shared
 * CHECK_ACTIVE task runs the check and returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CheckActiveAction extends FunctionReferenceImpl implements ResultTask {
   public static final CheckActiveAction CHECK_ACTIVE = new CheckActiveAction(0, ActiveCheck.class, "checkActive", "checkActive()V", 1);

   @Override
   public final Object call() {
      ActiveCheck.checkActive();
      return Unit.INSTANCE;
   }

   public CheckActiveAction(int p0, Class p1, String p2, String p3, int p4) {
      super(p0, p1, p2, p3, p4);
   }
}
