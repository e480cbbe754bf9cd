/*
 * Immutable description of one selectable place, with a reference, a name, an optional address,
 * its free bytes and two flags. The constructor resolves defaults from a bit mask before storing
 * anything. Equality, hashing and toString cover all six fields in the same order.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceChoice {
   public final String ref;
   public final String name;
   public final String address;
   public final long freeBytes;
   public final boolean current;
   public final boolean missing;

   // Bits in defaultMask choose defaults: 4 for address, 8 for freeBytes, 32 for missing.
   public PlaceChoice(String ref, String name, String address, long freeBytes, boolean current, int defaultMask) {
      // Example: a mask of 12 (4 and 8) stores a null address and 0 free bytes whatever was
      // passed.
      String chosenAddress;
      if ((defaultMask & 4) != 0) {
         chosenAddress = null;
      } else {
         chosenAddress = address;
      }

      long chosenFree;
      if ((defaultMask & 8) != 0) {
         chosenFree = 0L;
      } else {
         chosenFree = freeBytes;
      }

      boolean isMissing;
      // missing is true when bit 32 is clear and false when it is set; the boolean itself is not a
      // parameter.
      if ((defaultMask & 32) == 0) {
         isMissing = true;
      } else {
         isMissing = false;
      }

      // The defaults are worked out before these checks, so a null ref or name still throws after
      // them.
      Intrinsics.checkNotNullParameter(ref, "ref");
      Intrinsics.checkNotNullParameter(name, "name");
      this.ref = ref;
      this.name = name;
      this.address = chosenAddress;
      this.freeBytes = chosenFree;
      this.current = current;
      this.missing = isMissing;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlaceChoice)) {
         return false;
      } else {
         PlaceChoice that = (PlaceChoice)other;
         if (!Intrinsics.areEqual(this.ref, that.ref)) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.address, that.address)) {
            // address may be null; areEqual treats two nulls as equal.
            return false;
         } else if (this.freeBytes != that.freeBytes) {
            return false;
         } else if (this.current != that.current) {
            return false;
         } else {
            return this.missing == that.missing;
         }
      }
   }

   @Override
   public final int hashCode() {
      int refHash = this.ref.hashCode();
      int nameHash = this.name.hashCode();
      String address = this.address;
      int addressHash;
      if (address == null) {
         addressHash = 0;
      } else {
         addressHash = address.hashCode();
      }

      int prefix = ((refHash * 31 + nameHash) * 31 + addressHash) * 31;
      long free = this.freeBytes;
      // Folds the long into an int the same way Long.hashCode does.
      int freeHash = (int)(free ^ free >>> 32);
      int currentHash;
      if (this.current) {
         // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
         currentHash = 1231;
      } else {
         currentHash = 1237;
      }

      int missingHash;
      if (this.missing) {
         missingHash = 1231;
      } else {
         missingHash = 1237;
      }

      // This equals ((prefix + free)*31 + current)*31 + missing, so each field takes its place in
      // the 31-multiplier chain.
      return (prefix + freeHash) * 31 * 31 + currentHash * 31 + missingHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PlaceChoice(ref=");
      builder.append(this.ref);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", address=");
      builder.append(this.address);
      builder.append(", free=");
      builder.append(this.freeBytes);
      builder.append(", current=");
      builder.append(this.current);
      builder.append(", missing=");
      builder.append(this.missing);
      builder.append(")");
      return builder.toString();
   }
}
