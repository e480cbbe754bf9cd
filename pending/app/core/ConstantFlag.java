/*
 * A snapshot that always reports active, never removed, and names itself as its own holder.
 */
package app.core;

public final class ConstantFlag extends LinkedEntry implements StateSnapshot {
   @Override
   public final boolean isActive() {
      return true;
   }

   @Override
   public final ConstantFlag holder() {
      return this;
   }

   @Override
   public final boolean isRemoved() {
      return false;
   }
}
