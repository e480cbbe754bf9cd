/*
 * Immutable multiset backed by an ObjectCountHashMap of per-element counts. Its size is the total
 * of all counts, computed once in the constructor, and its element-set view is built on first
 * request and then cached.
 */
package app.core;

import app.core.gL;
import com.google.common.base.Preconditions;

public final class RegularImmutableMultiset extends ImmutableMultiset {
   public static final RegularImmutableMultiset EMPTY;
   public transient gL elementSet;
   public final transient ObjectCountHashMap contents;
   public final transient int size;

   static {
      ObjectCountHashMap emptyContents = new ObjectCountHashMap();
      emptyContents.init(3);
      EMPTY = new RegularImmutableMultiset(emptyContents);
   }

   public RegularImmutableMultiset(ObjectCountHashMap contents) {
      this.contents = contents;
      // Summing in a long and saturating to int means counts totalling more than Integer.MAX_VALUE
      // report MAX_VALUE instead of wrapping; an empty map gives 0.
      long total = 0L;
      int index = 0;
      while (true) {
         int count = contents.size;
         if (index >= count) {
            break;
         }
         Preconditions.checkElementIndex(index, count);
         total += (long) contents.values[index];
         index++;
      }

      this.size = Ints.saturatedCast(total);
   }

   @Override
   public final ImmutableSet elementSet() {
      gL result = this.elementSet;
      if (result == null) {
         result = new gL(this, 1);
         this.elementSet = result;
      }

      return result;
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final boolean isPartialView() {
      throw null;
   }
}
