package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * MenuInvalidator's default mode, moved here unchanged: androidx ComponentActivity's guarded
 * super.onBackPressed() runnable for the back dispatcher. ActionContext extends the real
 * ComponentActivity, which does this itself, so this copy stays in pending/ and is not built.
 */
final class MenuInvalidatorCopy {
   public final ActionContext owner = null;

   public final void run() {
      switch(0) {
      default:
         ActionContext target = this.owner;

         try {
            ActionContext.executePendingActions(target);
         } catch (IllegalStateException e) {
            // Only these two exact messages are swallowed. Any other exception propagates.
            if(!Intrinsics.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
               throw e;
            }
         } catch (NullPointerException e) {
            if(!Intrinsics.areEqual(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
               throw e;
            }
         }
      }
   }
}
