/*
 * Holds immutable counts of applied, skipped and failed entries, with value equality over all
 * three counts. The toString text uses "Result" as its name.
 */
package app.core;

public final class ApplyResult {
   private final int applied;
   private final int skipped;
   private final int failed;
   
   public ApplyResult(int applied, int skipped, int failed) {
      super();
      this.applied = applied;
      this.skipped = skipped;
      this.failed = failed;
   }

   /**
    * Keeps the applied and skipped counts and replaces only the failed count, so a later count can
    * be set without changing the original.
    */
   public static ApplyResult copyWithFailed(ApplyResult result, int failed) {
      return new ApplyResult(result.applied, result.skipped, failed);
   }

   public final int getApplied() {
      return this.applied;
   }

   public final int getSkipped() {
      return this.skipped;
   }

   public final int getFailed() {
      return this.failed;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ApplyResult)) {
         return false;
      }
      ApplyResult result = (ApplyResult) other;
      if (this.applied != result.applied) {
         return false;
      }
      if (this.skipped != result.skipped) {
         return false;
      }
      return this.failed == result.failed;
   }

   @Override
   public final int hashCode() {
      // Mixes the three counts with the factor 31. Example: (1, 2, 3) gives (31 + 2) * 31 + 3 =
      // 1026.
      return (this.applied * 31 + this.skipped) * 31 + this.failed;
   }

   @Override
   public String toString() {
      return "Result(applied=" + this.applied + ", skipped=" + this.skipped + ", failed=" + this.failed + ")";
   }
}
