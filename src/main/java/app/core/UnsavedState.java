/*
 * Immutable record of a GuideWindowResult, a list of unsaved entries and the canSave and isLocked
 * flags; only the list is checked for null.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UnsavedState {
   public final GuideWindowResult document;
   public final List unsaved;
   public final boolean canSave;
   public final boolean isLocked;

   public UnsavedState(GuideWindowResult document, List unsaved, boolean canSave, boolean isLocked) {
      Intrinsics.checkNotNullParameter(unsaved, "unsaved");
      this.document = document;
      this.unsaved = unsaved;
      this.canSave = canSave;
      this.isLocked = isLocked;
   }
}
