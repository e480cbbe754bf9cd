/*
 * Value holder of a non-null recording destination, a path list and a nullable cursor. equals
 * compares all three fields, hashCode mixes all three, and toString prints them in the same order.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TreePath implements TreeNode, BackupOptions {
   public final RecordingDestination destination;
   public final List path;
   public final String cursor;

   public TreePath(String cursor, List path, RecordingDestination destination) {
      super();
      // Only the destination is checked at construction.
      Intrinsics.checkNotNullParameter(destination, "destination");
      this.destination = destination;
      this.path = path;
      this.cursor = cursor;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof TreePath)) {
         return false;
      } else {
         TreePath tree = (TreePath)other;
         // areEqual treats two nulls as equal, so a null cursor matches only another null cursor.
         if(!Intrinsics.areEqual(this.destination, tree.destination)) {
            return false;
         } else if(!Intrinsics.areEqual(this.path, tree.path)) {
            return false;
         } else if(!Intrinsics.areEqual(this.cursor, tree.cursor)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // cursorHash first holds the destination's hash. The path is then mixed in by hashCombine,
      // and the cursor's hash, or 0 when the cursor is null, is added last.
      int cursorHash = this.destination.hashCode();
      int combined = CommonUtils.hashCombine(cursorHash * 31, 31, this.path);
      String cursor = this.cursor;
      if(cursor == null) {
         cursorHash = 0;
      } else {
         cursorHash = cursor.hashCode();
      }

      return combined + cursorHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Tree(destination=");
      builder.append(this.destination);
      builder.append(", path=");
      builder.append(this.path);
      builder.append(", cursor=");
      String cursor = this.cursor;
      return StringBuilders.finish(builder, cursor, ")");
   }
}
