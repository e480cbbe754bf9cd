/*
 * Value object that pairs a catalog entry with optional watch progress; equality, hashing and the
 * readable form are all built from both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class MediaItem2 implements ProgrammeItemType {
   public final CatalogItem entry;
   public final WatchProgress watch;

   public MediaItem2(CatalogItem entry, WatchProgress watch) {
      this.entry = entry;
      this.watch = watch;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MediaItem2)) {
         return false;
      } else {
         MediaItem2 item = (MediaItem2)other;
         if (!Intrinsics.areEqual(this.entry, item.entry)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.watch, item.watch);
         }
      }
   }

   @Override
   public int hashCode() {
      // hashCode needs a non-null entry, while equals accepts null in both fields; a null watch
      // adds 0, so the result is the entry hash times 31 plus the watch hash.
      int entryHash = this.entry.hashCode();
      WatchProgress watch = this.watch;
      int watchHash;
      if (watch == null) {
         watchHash = 0;
      } else {
         watchHash = watch.hashCode();
      }

      return entryHash * 31 + watchHash;
   }

   @Override
   public String toString() {
      return "MediaItem(entry=" + this.entry + ", watch=" + this.watch + ")";
   }
}
