/*
 * A controller that always reports itself available; its constructor hands the LiveData and host
 * unchanged to ControllerBase.
 */
package app.core;

import androidx.lifecycle.LiveData;

public final class AvailableController extends ControllerBase {
   @Override
   public final boolean isAvailable() {
      return true;
   }

   public AvailableController(LiveData liveData, ControllerHost host) {
      super(liveData, host);
   }
}
