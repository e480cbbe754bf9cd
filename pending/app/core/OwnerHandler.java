/*
 * Handler running on the given looper that keeps its ControllerSession plus a replaceable callback
 * listener.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class OwnerHandler extends Handler {
   public final ControllerSession owner;
   public ICastControllerCallback listener;

   public OwnerHandler(ControllerSession controllerSession, Looper looper) {
      super(looper);
      this.owner = controllerSession;
   }
}
