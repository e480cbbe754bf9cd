/*
 * Routes one result to one of three handlers picked by kind. Kind 0 gives a typeface to a
 * ServiceHub payload. Kind 1 passes a typeface to every receiver waiting under the payload key in
 * FontLoader's pending map. Any other kind calls a TaggedDispatcher's target function with a
 * status and a new empty list. Each branch casts payload without checking, so payload must have
 * the type its kind expects.
 */
package app.core;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;


/** Forwards an accepted result to the target selected by {@link #kind}. */
public final class CallbackDispatcher implements ValueConsumer2 {

  /**
   * Chooses the branch in accept; any value other than 0 or 1 takes the default branch.
   */
  public final int kind;
  public final Object payload;

  public CallbackDispatcher(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final void accept(Object result) {
    switch (kind) {
      case 0:
        FontSpec font = (FontSpec) result;
        if (font == null) {
          // A null result is replaced by a FontSpec built from -3, so the hub never gets null.
          font = new FontSpec(-3);
        }
        ServiceHub hub = (ServiceHub) payload;
        hub.onTypefaceLoaded(font);
        return;
      case 1:
        FontSpec font2 = (FontSpec) result;
        Object lock = FontLoader.lock;
        ArrayList receivers;
        // The receiver list is taken out of the map under the lock, and each receiver is called
        // only after the lock is released; a key with no waiting list returns at once.
        synchronized (lock) {
          Holder2 pendingRequests = FontLoader.pendingRequests;
          receivers = (ArrayList) pendingRequests.get((String) payload);
          if (receivers != null) {
            pendingRequests.remove((String) payload);
          } else {
            return;
          }
        }
        for (int i = 0; i < receivers.size(); i++) {
          ValueConsumer2 receiver = (ValueConsumer2) receivers.get(i);
          receiver.accept(font2);
        }
        return;
      default:
        ResponseStatus status = (ResponseStatus) result;
        ArrayList list = new ArrayList();
        new ArrayList();
        Function2 target = (Function2) ((TaggedDispatcher) payload).target;
        Intrinsics.checkNotNullParameter(status, "result");
        target.invoke(status, list);
    }
  }
}
