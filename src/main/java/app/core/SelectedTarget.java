/*
 * Outcome holding the chosen ExternalApplication; equality and hash follow the target, and the
 * constructor rejects null, so hashCode always has a target to use.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedTarget implements Outcome {
     public final ExternalApplication target;

     public SelectedTarget(ExternalApplication externalApplication) {
          Intrinsics.checkNotNullParameter(externalApplication, "target");
          this.target = externalApplication;
     }

     public final boolean equals(Object obj) {
          if (this == obj) {
               return true;
          }
          if (!(obj instanceof SelectedTarget)) {
               return false;
          }
          SelectedTarget other = (SelectedTarget) obj;
          if (!Intrinsics.areEqual(this.target, other.target)) {
               return false;
          }
          return true;
     }

     public final int hashCode() {
          return this.target.hashCode();
     }

     public final String toString() {
          // The text says Selected rather than the class name, so logs show
          // "Selected(target=...)".
          return "Selected(target=" + this.target + ")";
     }
}
