/*
 * Immutable request for a day of guide data, made of a query, a refresh flag and an audience. It
 * is compared, hashed and printed as a value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class DayRequest {
   public final GuideQuery query;
   public final boolean refresh;
   public final RequestAudience audience;

   public DayRequest(GuideQuery query, boolean refresh, RequestAudience audience) {
      Intrinsics.checkNotNullParameter(query, "query");
      this.query = query;
      this.refresh = refresh;
      this.audience = audience;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DayRequest) {
            DayRequest request = (DayRequest)other;
            // The query is compared with equals, while the audience is compared by reference.
            if (Intrinsics.areEqual(this.query, request.query) && this.refresh == request.refresh && this.audience == request.audience) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Computes 31 * (31 * query hash + flag) + audience hash, using 1231 for true and 1237 for
      // false, as Boolean.hashCode does.
      int result = (this.query.hashCode() * 31 + (this.refresh ? 1231 : 1237)) * 31;
      return this.audience.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "Day(query=" + this.query + ", refresh=" + this.refresh + ", audience=" + this.audience + ")";
   }
}
