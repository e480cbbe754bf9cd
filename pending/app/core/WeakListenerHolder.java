package app.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * The store is held weakly, so this holder never keeps it alive; after collection, target.get()
 * returns null.
 */
public final class WeakListenerHolder {
   public final WeakReference target;
   public final StateBroadcaster owner;
   public final Executor executor;

   public WeakListenerHolder(final StateBroadcaster owner, final StoreHolder store, final Executor executor) {
      this.owner = owner;
      this.target = new WeakReference(store);
      this.executor = executor;
   }
}
