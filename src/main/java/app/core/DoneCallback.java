/*
 * Adapts billing callbacks by kind. Kind 0 takes a done callback and starts a premium check, with
 * the result wrapped together with that callback in a CategoryCallback. Any other kind takes a
 * non-null AuthState, bumps the syncer's sequence, clears its pending and restart flags and
 * reschedules it.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DoneCallback implements Converter {
   public final int kind;
   public final BillingSession owner;

   public DoneCallback(BillingSession owner, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public Object convert(Object value) {
      switch(this.kind) {
      case 0: {
         Converter done = (Converter)value;
         Intrinsics.checkNotNullParameter(done, "done");
         ((BillingManager)this.owner.billing).checkPremium(new CategoryCallback(this.owner, done, 0));
         break;
      }
      default: {
         Intrinsics.checkNotNullParameter((AuthState)value, "it");
         BackoffRetryTask task = this.owner.syncer;
         ++task.sequence;
         task.pending = false;
         task.restartRequested = false;
         task.schedule();
      }
      }

      return Unit.INSTANCE;
   }
}
