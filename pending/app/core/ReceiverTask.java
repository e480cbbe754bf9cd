/*
 * Runs one action on a ChannelCallbackOwner, chosen by kind: 0 unregisters the owner's receiver
 * from its context, 1 passes the owner to registerReceiver, and any other value calls refresh.
 */
package app.core;

import android.net.Uri;

public final class ReceiverTask implements Runnable {
   public final int kind;
   public final ChannelCallbackOwner owner;

   public ReceiverTask(ChannelCallbackOwner owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ChannelCallbackOwner owner = this.owner;
            owner.context.unregisterReceiver(owner.receiver);
            break;
         case 1:
            ChannelCallbackOwner.registerReceiver(this.owner);
            break;
         default:
            Uri uri = ChannelCallbackOwner.defaultUri;
            this.owner.refresh();
      }

   }
}
