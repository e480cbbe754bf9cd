/*
 * Holds an owner and two key sets, pending and resolved, which both start empty and are filled by
 * callers.
 */
package app.core;

import java.util.HashSet;

public final class ResolverState {

   public final HashSet pendingKeys = new HashSet();
   public final HashSet resolvedKeys = new HashSet();
   public final ResolverOwner owner;

   public ResolverState(ResolverOwner owner) {
      this.owner = owner;
   }
}
