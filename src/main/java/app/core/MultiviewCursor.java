/*
 * Immutable navigation state for a multiview picker: a fixed kind and sourceId plus a group,
 * query, page, slice, series and position. Every value is stored twice, under its primary name and
 * under an alias. Only the primary fields take part in equals, hashCode and toString. New states
 * come from copy$default, which rebuilds a cursor that keeps kind and sourceId and takes each
 * other field either from its arguments or from the old cursor, as a bit mask decides.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class MultiviewCursor {
   public final String kind;
   public final String sourceId;
   public final String group;
   public final String groupName;
   public final String query;
   public final int page;
   public final int slice;
   public final CatalogItem series;
   public final int position;
   /** The same values under the names the multiview picker reads them by. */
   public final String groupId;
   public final String groupTitle;
   public final int subPage;
   public final CatalogItem detail;
   public final int selection;

   /**
    * kind and sourceId must be non-null or Intrinsics throws; the other reference fields may be
    * null here, although copy$default also rejects a null groupName or query.
    */
   public MultiviewCursor(String kind, String sourceId, String group, String groupName, String query, int page, int slice, CatalogItem series, int position) {
      Intrinsics.checkNotNullParameter(kind, "kind");
      Intrinsics.checkNotNullParameter(sourceId, "sourceId");
      this.kind = kind;
      this.sourceId = sourceId;
      this.group = group;
      this.groupName = groupName;
      this.query = query;
      this.page = page;
      this.slice = slice;
      this.series = series;
      this.position = position;
      this.groupId = group;
      this.groupTitle = groupName;
      this.subPage = slice;
      this.detail = series;
      this.selection = position;
   }

   /** copy$default under the name the picker calls it by. */
   public static MultiviewCursor copy(MultiviewCursor cursor, String group, String groupName, String query, int page, int slice, CatalogItem series, int position, int mask) {
      return copy$default(cursor, group, groupName, query, page, slice, series, position, mask);
   }

   /**
    * Builds a fresh cursor with group and series null, groupName and query empty, page 1, slice 0
    * and position 0. Mask bit 2 replaces the given sourceId with an empty string; no other bit is
    * read.
    */
   public MultiviewCursor(String kind, String sourceId, int mask) {
      this(kind, (mask & 2) != 0 ? "" : sourceId, (String)null, "", "", 1, 0, (CatalogItem)null, 0);
   }

   /**
    * A set mask bit keeps the old cursor's value in place of the argument: 4 group, 8 groupName,
    * 16 query, 32 page, 64 slice, 128 series, 256 position. kind and sourceId always come from the
    * cursor. Example: mask 504 sets every bit from 8 to 256, so only the group argument is used
    * and all other fields are kept.
    */
   public static MultiviewCursor copy$default(MultiviewCursor cursor, String group, String groupName, String query, int page, int slice, CatalogItem series, int position, int mask) {
      String kind = cursor.kind;
      String sourceId = cursor.sourceId;
      if ((mask & 4) != 0) {
         group = cursor.group;
      }

      if ((mask & 8) != 0) {
         groupName = cursor.groupName;
      }

      if ((mask & 16) != 0) {
         query = cursor.query;
      }

      if ((mask & 32) != 0) {
         page = cursor.page;
      }

      if ((mask & 64) != 0) {
         slice = cursor.slice;
      }

      if ((mask & 128) != 0) {
         series = cursor.series;
      }

      if ((mask & 256) != 0) {
         position = cursor.position;
      }

      Intrinsics.checkNotNullParameter(kind, "kind");
      Intrinsics.checkNotNullParameter(sourceId, "sourceId");
      Intrinsics.checkNotNullParameter(groupName, "groupName");
      Intrinsics.checkNotNullParameter(query, "query");
      return new MultiviewCursor(kind, sourceId, group, groupName, query, page, slice, series, position);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MultiviewCursor)) {
         return false;
      } else {
         MultiviewCursor cursor = (MultiviewCursor)other;
         if (!Intrinsics.areEqual(this.kind, cursor.kind)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sourceId, cursor.sourceId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.group, cursor.group)) {
            return false;
         } else if (!Intrinsics.areEqual(this.groupName, cursor.groupName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.query, cursor.query)) {
            return false;
         } else if (this.page != cursor.page) {
            return false;
         } else if (this.slice != cursor.slice) {
            return false;
         } else {
            // The alias fields are not compared; the constructor always gives them the same values
            // as the primary ones.
            return !Intrinsics.areEqual(this.series, cursor.series) ? false : this.position == cursor.position;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields in the same order equals checks them, multiplying by 31 at each step; a
      // null group or series adds 0.
      int result = StringBuilders.hashWith(this.kind.hashCode() * 31, 31, this.sourceId);
      String group = this.group;
      int fieldHash;
      if (group == null) {
         fieldHash = 0;
      } else {
         fieldHash = group.hashCode();
      }

      result = StringBuilders.hashWith(StringBuilders.hashWith((result + fieldHash) * 31, 31, this.groupName), 31, this.query);
      result = (result + this.page) * 31 + this.slice;
      CatalogItem series = this.series;
      if (series == null) {
         fieldHash = 0;
      } else {
         fieldHash = series.hashCode();
      }

      return (result * 31 + fieldHash) * 31 + this.position;
   }

   @Override
   public String toString() {
      // Prints only the primary fields, in declaration order.
      StringBuilder builder = CommonUtils.buildLabel("MultiviewCursor(kind=", this.kind, ", sourceId=", this.sourceId, ", group=");
      StringBuilders.appendFields(builder, this.group, ", groupName=", this.groupName, ", query=");
      builder = builder.append(this.query).append(", page=").append(this.page).append(", slice=").append(this.slice).append(", series=").append(this.series).append(", position=");
      return CommonUtils.appendPair(this.position, ")", builder);
   }
}
