/*
 * Opens a named session in the current task slot and stores it there. It returns the session with
 * a flag telling whether the slot's NONE sentinel had to be cleared first.
 */
package app.core;


import java.util.AbstractCollection;
import java.util.UUID;

public final class SessionFactory6 extends ResultUtils {
   public final SessionResult newSession(String name) {
      SpanOptions options = SpanDefaults.OPTIONS;
      SlotHolder slot = TaskScope.current();
      SessionStore store = slot.pending;
      boolean cleared;
      // NONE counts as no store at all, and the slot is also reset to null; the returned flag
      // reports that reset.
      if(store == SessionSentinel.NONE) {
         store = null;
         TaskScope.set(slot, (SessionStore)null);
         cleared = true;
      } else {
         cleared = false;
      }

      SessionStore opened;
      // With no open store, a fresh root node is built from a new UUID and its formatted id, and
      // any pending ambient actions run before it is created.
      if(store == null) {
         UUID uuid = UuidGenerators.DEFAULT.next();
         String id = UuidFormatter.format(uuid);
         LightweightException2 fallback = RootSpanDefaults.FALLBACK_ID;
         AbstractCollection pendingActions = (ImmutableItems)TaskScope.ambient.get();
         if(!pendingActions.isEmpty()) {
            pendingActions.forEach(new PendingSpanAction(1));
         }

         opened = new MissingRootNode(uuid, id, name, options, fallback, slot);
      } else if(store instanceof MissingRootSpan) {
         opened = ((MissingRootSpan)store).createSpan(name, options, false, slot);
      } else {
         opened = store.open(name, options, slot);
      }

      TaskScope.set(slot, opened);
      return new SessionResult(opened, cleared);
   }
}
