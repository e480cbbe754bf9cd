/*
 * Value object that names a browse screen by source id, group and filter, with field-by-field
 * equality and a readable label.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class BrowseRequest extends ScreenCommand {

   public final String sourceId;
   public final String group;
   public final String filter;

   public BrowseRequest(String sourceId, String group, String filter) {
      this.sourceId = sourceId;
      this.group = group;
      this.filter = filter;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof BrowseRequest)) {
         return false;
      } else {
         BrowseRequest request = (BrowseRequest)other;
         // Intrinsics.areEqual treats two nulls as equal, so equals accepts null fields.
         if(!Intrinsics.areEqual(this.sourceId, request.sourceId)) {
            return false;
         } else if(!Intrinsics.areEqual(this.group, request.group)) {
            return false;
         } else if(!Intrinsics.areEqual(this.filter, request.filter)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // hashCode is called directly on sourceId and filter, so both must be non-null here even
      // though equals tolerates null. The group is handed to hashCombine together with the
      // multiplier 31.
      int combined = StringBuilders.hashCombine(this.sourceId.hashCode() * 31, 31, this.group);
      return this.filter.hashCode() + combined;
   }

   @Override
   public final String toString() {
      StringBuilder builder = CommonUtils.buildLabel("Browse(sourceId=", this.sourceId, ", group=", this.group, ", filter=");
      return StringBuilders.finish(builder, this.filter, ")");
   }
}
