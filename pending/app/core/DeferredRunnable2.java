/*
 * Carries everything a verification step needs so it can be posted to a Handler and run later. run
 * picks the step by kind. Kind 0 asks ProviderUtils.isRestoreCurrent about the settings, activity,
 * store and timestamp, then calls retryVerification when that holds and tryFinishVerification
 * otherwise. Every other kind goes straight to retryVerification. The second constructor always
 * builds kind 0.
 */
package app.core;

import android.os.Handler;

import bg.orbit.tv.MainActivity;

public final class DeferredRunnable2 implements Runnable {
   public final int kind;
   public final PurchaseRestorer updater;
   public final MainActivity activity;
   public final RenderRequest settings;
   public final Handler handler;
   public final DialogRef listener;
   public final PanelState observer;
   public final AuthManager store;
   public final long timestamp;

   public DeferredRunnable2(PurchaseRestorer updater, MainActivity activity, RenderRequest settings, Handler handler, DialogRef listener, PanelState observer, AuthManager store, long timestamp, int kind) {
      super();
      this.kind = kind;
      this.updater = updater;
      this.activity = activity;
      this.settings = settings;
      this.handler = handler;
      this.listener = listener;
      this.observer = observer;
      this.store = store;
      this.timestamp = timestamp;
   }

   public void run() {
      switch(this.kind) {
      case 0: {
         // Only this branch reads isRestoreCurrent, and the timestamp it receives is the one
         // captured at construction, not the time run executes.
         if (ProviderUtils.isRestoreCurrent(settings, activity, store, timestamp)) {
            ProviderUtils.retryVerification(this.updater, this.activity, this.settings, this.handler, this.listener, this.observer, this.store, this.timestamp);
         } else {
            ProviderUtils.tryFinishVerification(this.settings, this.handler, this.listener, this.observer, this.activity, this.store, this.timestamp);
         }
         break;
      }
      case 1: {
         ProviderUtils.retryVerification(this.updater, this.activity, this.settings, this.handler, this.listener, this.observer, this.store, this.timestamp);
         break;
      }
      default: {
         ProviderUtils.retryVerification(this.updater, this.activity, this.settings, this.handler, this.listener, this.observer, this.store, this.timestamp);
      }
      }

   }

   /**
    * Takes the same fields as the first constructor in a different parameter order, and fixes kind
    * to 0 instead of taking it as an argument.
    */
   public DeferredRunnable2(RenderRequest settings, MainActivity activity, AuthManager store, long timestamp, PurchaseRestorer updater, Handler handler, DialogRef listener, PanelState observer) {
      super();
      this.kind = 0;
      this.settings = settings;
      this.activity = activity;
      this.store = store;
      this.timestamp = timestamp;
      this.updater = updater;
      this.handler = handler;
      this.listener = listener;
      this.observer = observer;
   }
}
