/*
 * Immutable pair of series and episode ids with value equality on both; the constructor rejects
 * null for either id, so hashCode can call hashCode on both fields without a null check.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesMember {
   private final String seriesId;
   private final String episodeId;

   public SeriesMember(String seriesId, String episodeId) {
      Intrinsics.checkNotNullParameter(seriesId, "seriesId");
      Intrinsics.checkNotNullParameter(episodeId, "episodeId");
      this.seriesId = seriesId;
      this.episodeId = episodeId;
   }

   public final String getEpisodeId() {
      return this.episodeId;
   }

   public final String getSeriesId() {
      return this.seriesId;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof SeriesMember)) {
         return false;
      } else {
         SeriesMember member = (SeriesMember)other;
         if(!Intrinsics.areEqual(this.seriesId, member.seriesId)) {
            return false;
         } else {
            // Two members are equal only when both ids match.
            return !Intrinsics.areEqual(this.episodeId, member.episodeId)?false:true;
         }
      }
   }

   public int hashCode() {
      int seriesHash = this.seriesId.hashCode();
      // The series hash times 31 plus the episode hash; for example ids "a" and "b" give 97*31 +
      // 98 = 3105.
      return this.episodeId.hashCode() + seriesHash * 31;
   }

   public String toString() {
      return CommonUtils.concatStrings("SeriesMember(seriesId=", this.seriesId, ", episodeId=", this.episodeId, ")");
   }
}
