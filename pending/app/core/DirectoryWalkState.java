/*
 * Returns the root file on the first nextFile call, then one entry of its listing per call, and
 * null once the listing is used up, empty or unavailable. The listing is read lazily on the second
 * call and kept in children, with childIndex as the cursor.
 */
package app.core;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class DirectoryWalkState extends FileHolder {
   public boolean rootReturned;
   public File[] children;
   public int childIndex;

   public DirectoryWalkState(File root) {
      super(root);
   }

   @Override
   public File nextFile() {
      if (!this.rootReturned) {
         this.rootReturned = true;
         return this.root;
      } else if (this.children != null && this.childIndex >= this.children.length) {
         return null;
      } else {
         if (this.children == null) {
            this.children = this.root.listFiles();
            File[] listed = this.children;
            if (listed == null || listed.length == 0) {
               return null;
            }
         }

         File[] listed = this.children;
         Intrinsics.checkNotNull(listed);
         File next = listed[this.childIndex++];
         return next;
      }
   }
}
