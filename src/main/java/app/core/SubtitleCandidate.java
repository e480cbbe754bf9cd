/*
 * Value holder for a subtitle choice: a nullable language, a forced flag and a nullable Integer.
 * Equality and hashing cover all three fields. The constructor takes found first, while equals,
 * hashCode and toString handle language first.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleCandidate {
   public final Integer found;
   public final boolean forced;
   public final String language;

   public SubtitleCandidate(Integer found, String language, boolean forced) {
      this.language = language;
      this.forced = forced;
      this.found = found;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SubtitleCandidate)) {
         return false;
      } else {
         SubtitleCandidate candidate = (SubtitleCandidate)other;
         if (!Intrinsics.areEqual(this.language, candidate.language)) {
            return false;
         } else if (this.forced != candidate.forced) {
            return false;
         } else {
            return Intrinsics.areEqual(this.found, candidate.found);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Null fields hash to 0 and the flag adds 1231 or 1237. Example: language null, forced true
      // and found null give (0 * 31 + 1231) * 31 + 0 = 38161.
      int hash = this.language == null ? 0 : this.language.hashCode();
      hash = (hash * 31 + (this.forced ? 1231 : 1237)) * 31;
      hash += this.found == null ? 0 : this.found.hashCode();
      return hash;
   }

   @Override
   public final String toString() {
      return "SubtitleCandidate(language=" + this.language + ", forced=" + this.forced + ", found=" + this.found + ")";
   }
}
