/*
 * Holds an immutable-style list of Descriptor2 entries with an optional timestamp. The append
 * methods return new groups, or this group itself when nothing is added.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

public final class MetadataGroup {
   public final Descriptor2[] entries;
   public final long timestampUs;

   public MetadataGroup(Descriptor2... entries) {
      // -9223372036854775807L means no timestamp, which toString omits.
      this(-9223372036854775807L, entries);
   }

   public MetadataGroup(long timestampUs, Descriptor2... entries) {
      this.timestampUs = timestampUs;
      this.entries = entries;
   }

   /**
    * Copies the list into a new array.
    */
   public MetadataGroup(List list) {
      this((Descriptor2[])list.toArray(new Descriptor2[0]));
   }

   public final MetadataGroup appendEntries(Descriptor2... added) {
      // With nothing to add, the same instance is returned rather than a copy.
      if (added.length == 0) {
         return this;
      } else {
         String tag = MediaUtil.TAG;
         Descriptor2[] current = this.entries;
         // The entries are copied into a larger array, and the added entries are placed after
         // them. For example, 2 existing entries and 3 added ones give a 5-entry array with the
         // added entries at indices 2 to 4, keeping this group's timestamp.
         Object combined = Arrays.copyOf(current, current.length + added.length);
         System.arraycopy(added, 0, combined, current.length, added.length);
         return new MetadataGroup(this.timestampUs, (Descriptor2[])combined);
      }
   }

   public final MetadataGroup appendFrom(MetadataGroup other) {
      MetadataGroup result;
      // A null group adds nothing.
      if (other == null) {
         result = this;
      } else {
         result = this.appendEntries(other.entries);
      }

      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && MetadataGroup.class == other.getClass()) {
         MetadataGroup group = (MetadataGroup)other;
         // Groups are equal only when their entries match element by element and their timestamps
         // are equal.
         if (!Arrays.equals(this.entries, group.entries) || this.timestampUs != group.timestampUs) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return CommonUtils3.longHash(this.timestampUs) + Arrays.hashCode(this.entries) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("entries=")).append(Arrays.toString(this.entries));
      long timestamp = this.timestampUs;
      String suffix;
      if (timestamp == -9223372036854775807L) {
         suffix = "";
      } else {
         suffix = ", presentationTimeUs=" + timestamp;
      }

      return builder.append(suffix).toString();
   }
}
