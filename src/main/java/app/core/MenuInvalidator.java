/*
 * Runnable that, in mode 0, invalidates its owner's options menu. Any other mode does nothing.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MenuInvalidator implements Runnable {

   public final int mode;
   public final ActionContext owner;

   public MenuInvalidator(ActionContext owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         ActionContext context = this.owner;
         context.invalidateOptionsMenu();
         break;
      }
   }
}
