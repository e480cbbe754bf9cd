/*
 * Defers choosing between two values of a SelectorSource. When called, variant 0 wraps
 * source.first in a SelectorResult and any other variant wraps source.second, reading the field at
 * call time rather than at construction.
 */
package app.core;

import java.util.concurrent.Callable;

public final class FieldSelectorCallable implements Callable {
   public final int variant;
   public final SelectorSource source;

   public FieldSelectorCallable(SelectorSource source, int variant) {
      this.variant = variant;
      this.source = source;
   }

   @Override
   public final Object call() {
      switch (this.variant) {
         case 0:
            return new SelectorResult(this.source.first);
         default:
            return new SelectorResult(this.source.second);
      }
   }
}
