package app.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * Media3's NetworkTypeObserver listener entry (the listener held weakly, with the executor it is
 * told on) as the app carried it, moved here unchanged. Nothing in the app constructs it; the app uses the
 * real Media3, so this copy stays in pending/ and is not built.
 */
final class WeakListenerHolderCopy {
    /** WeakListenerHolder as it stood. */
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
}
