/*
 * Wraps one StorageState as a Difference; equality, hash code and text form all derive from that
 * single state, so two wrappers of equal states compare equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SavedState implements Difference {
   public final StorageState state;

   @Override
   public final String toString() {
      return "Saved(state=" + this.state + ")";
   }

   @Override
   public final int hashCode() {
      return this.state.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SavedState)) {
         return false;
      } else {
         SavedState saved = (SavedState) other;
         return Intrinsics.areEqual(this.state, saved.state);
      }
   }

   public SavedState(StorageState state) {
      this.state = state;
   }
}
