/*
 * Value object holding an event type, a data map and a distinct flag; equals, hashCode and
 * toString each use all three fields in that order.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class Event5 {
   public final Map data;
   public final String type;
   public final boolean distinct;

   /**
    * Mask bit 2 swaps the given map for EmptyMaps.EMPTY, so mask 2 or 3 ignores data and mask 0
    * keeps it; distinct is always false here.
    */
   public Event5(final String type, final Map data, final int mask) {
      this(type, (mask & 2) != 0 ? EmptyMaps.EMPTY : data, false);
   }

   public Event5(final String type, final Map data, final boolean distinct) {
      Intrinsics.checkNotNullParameter(data, "data");
      this.type = type;
      this.data = data;
      this.distinct = distinct;
   }

   @Override
   public final boolean equals(final Object other) {
      if (this != other) {
         if (!(other instanceof Event5)) {
            return false;
         }

         Event5 event = (Event5)other;
         // Any one field differing makes the events unequal; the two maps are compared with their
         // own equals.
         if (!Intrinsics.areEqual(this.type, event.type) || !Intrinsics.areEqual(this.data, event.data) || this.distinct != event.distinct) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int typeHash = this.type.hashCode();
      int dataHash = this.data.hashCode();
      // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
      int flagHash = 1231;
      int result = typeHash * 31;
      if (!this.distinct) {
         flagHash = 1237;
      }

      return (result + dataHash) * 31 + flagHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Event(type=");
      builder.append(this.type);
      builder.append(", data=");
      builder.append(this.data);
      builder.append(", distinct=");
      builder.append(this.distinct);
      builder.append(")");
      return builder.toString();
   }
}
