package app.core;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * FieldComparator's kinds that no code in the app creates (no "new FieldComparator(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; FieldComparator keeps the kinds that are created.
 */
final class FieldComparatorUnreached {
   Object delegate;

   public int compare(int kind, Object left, Object right) {
      switch(kind) {
      case 20: {
         Filter filter = (Filter)this.delegate;
         boolean leftMatches = true;
         boolean rightMatches;
         // Tracks whose kind equals filter.value sort first, because the operands are swapped and
         // true orders after false. With a null filter value nothing matches, so all tracks tie.
         if (filter.value != null && Intrinsics.areEqual(((ListedTrack)right).kind, filter.value)) {
            rightMatches = true;
         } else {
            rightMatches = false;
         }

         if (filter.value == null || !Intrinsics.areEqual(((ListedTrack)left).kind, filter.value)) {
            leftMatches = false;
         }

         return MiscUtils.compareNullable(rightMatches, leftMatches);
      }
      case 17: {
         int result = ((Comparator2)this.delegate).compare(left, right);
         if (result == 0) {
            result = MiscUtils.compareNullable(((ItemInfo2)left).value, ((ItemInfo2)right).value);
         }

         return result;
      }
      case 9: {
         int result = ((SortComparator3)this.delegate).compare(left, right);
         if (result == 0) {
            // The operands are swapped, so ties are broken by sortValue from highest to lowest.
            result = MiscUtils.compareNullable(((ParsedEntry)right).entry.sortValue(), ((ParsedEntry)left).entry.sortValue());
         }

         return result;
      }
      case 0: {
         int result = ((SortComparator)this.delegate).compare(left, right);
         return result == 0 ? MiscUtils.compareNullable(((ItemInfo)left).name, ((ItemInfo)right).name) : result;
      }
      // (end of moved kinds)
      }
      return 0;
   }
}
