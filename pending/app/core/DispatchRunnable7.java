/*
 * Runs one of two position updates on a session's transport as a queued task. Kind 0 calls
 * updatePosition and every other kind calls updatePositionOnly, both with the index and
 * PlaybackPosition unpacked from the args pair and with the stored callback.
 */
package app.core;

import android.util.Pair;

public final class DispatchRunnable7 implements Runnable {
   public final int kind;
   public final Pair args;
   public final ControllerCallback callback;
   public final RendererBinding owner;

   public DispatchRunnable7(RendererBinding owner, Pair args, ControllerCallback callback, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
      this.args = args;
      this.callback = callback;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         Transport2 transport = (Transport2)this.owner.session.transport;
         Pair args = this.args;
         // Unboxing args.first throws if the pair holds a null index, before the transport is
         // reached.
         int index = (Integer)args.first;
         PlaybackPosition position = (PlaybackPosition)args.second;
         // Fails fast when no position was supplied.
         position.getClass();
         transport.updatePosition(index, position, this.callback);
         return;
      }
      default: {
         Transport2 transport = (Transport2)this.owner.session.transport;
         Pair args = this.args;
         transport.updatePositionOnly((Integer)args.first, (PlaybackPosition)args.second, this.callback);
         return;
      }
      }
   }
}
