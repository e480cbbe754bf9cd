package app.core;

/**
 * ExpiryPredicate's kinds that no code in the app creates (no "new ExpiryPredicate(now, KIND)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; ExpiryPredicate keeps the kinds that are created.
 */
final class ExpiryPredicateUnreached {
   public final int kind;
   public final long now;

   ExpiryPredicateUnreached(long now, int i) {
      this.kind = i;
      this.now = now;
   }

   public final Object convert(Object object) {
      switch (kind) {
            case 3: {
                ProgressReporter reporter = (ProgressReporter) object;
                Intrinsics.checkNotNullParameter(reporter, "it");
                // active and idle for at least 5 minutes
                return reporter.status.isActive() && this.now - reporter.lastUpdate >= 300000L;
            }
      }
      return null;
   }
}
