/*
 * Holds a frame with the id CTOC: an element id, ordered and top-level flags, child element ids,
 * and nested child frames.
 */
package app.core;

import java.util.Objects;

import java.util.Arrays;

public final class TableOfContentsFrame extends Frame {

   public final String elementId;
   public final boolean isOrdered;
   public final boolean isTopLevel;
   public final String[] childIds;
   public final Frame[] childFrames;

   public TableOfContentsFrame(String elementId, boolean isOrdered, boolean isTopLevel, String[] childIds, Frame[] childFrames) {
      super("CTOC");
      this.elementId = elementId;
      this.isOrdered = isOrdered;
      this.isTopLevel = isTopLevel;
      this.childIds = childIds;
      this.childFrames = childFrames;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null) {
         Class otherClass = other.getClass();
         // This is an exact class match, so a subclass instance is never equal to this one.
         if(TableOfContentsFrame.class == otherClass) {
            TableOfContentsFrame frame = (TableOfContentsFrame)other;
            // The arrays are compared element by element, so two separately built frames with the
            // same contents are equal.
            if(this.isOrdered == frame.isOrdered && this.isTopLevel == frame.isTopLevel && Objects.equals(this.elementId, frame.elementId) && Arrays.equals(this.childIds, frame.childIds) && Arrays.equals(this.childFrames, frame.childFrames)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Only the two flags and the element id go into the hash; both arrays are left out. Equal
    * frames still hash equal, because these fields are part of equality.
    */
   @Override
   public final int hashCode() {
      int ordered = this.isOrdered ? 1 : 0;
      int topLevel = this.isTopLevel ? 1 : 0;
      // For example, ordered true and top-level false gives ((527 + 1) * 31 + 0) * 31 = 507408,
      // before the id hash is added.
      int result = ((527 + ordered) * 31 + topLevel) * 31;
      String id = this.elementId;
      int idHash;
      if(id != null) {
         idHash = id.hashCode();
      } else {
         idHash = 0;
      }

      return result + idHash;
   }
}
