/*
 * Reacts to a broadcast only once. The first onReceive call unregisters this receiver, builds an
 * MB0 task with an LB0 wrapped around the loader, runs it on the executor and passes it to the
 * scheduler's p method. The shared AtomicBoolean stops later deliveries from repeating this work.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.LB0;
import app.core.MB0;
import app.core.Up0;
import app.core.l0;

public final class DirectBootReceiver extends BroadcastReceiver {
   public final Context context;
   /**
    * Supplied by the caller, so whoever created it can also see whether the broadcast has been
    * handled.
    */
   public final AtomicBoolean receivedOnce;
   public final Up0 scheduler;
   public final MultiWrapper2 loader;
   public final Executor executor;

   public DirectBootReceiver(AtomicBoolean receivedOnce, Context context, Up0 scheduler, MultiWrapper2 loader, Executor executor) {
      super();
      this.receivedOnce = receivedOnce;
      this.context = context;
      this.scheduler = scheduler;
      this.loader = loader;
      this.executor = executor;
   }

   @Override
   public final void onReceive(Context receiverContext, Intent intent) {
      // compareAndSet lets exactly one delivery through, even if onReceive is entered more than
      // once or from different threads.
      if (this.receivedOnce.compareAndSet(false, true)) {
         try {
            this.context.unregisterReceiver(this);
         } catch (IllegalArgumentException e) {
            Log.w("DirectBootUtils", "Failed to unregister receiver", e);
         }

         l0 future = this.scheduler;
         MultiWrapper2 loader = this.loader;
         Executor executor = this.executor;
         MB0 task = new MB0();
         // The LB0 gets a reference to its own MB0 before the task is executed or handed to the
         // scheduler.
         task.I = new LB0(task, loader);
         executor.execute(task);
         future.p(task);
      }
   }
}
