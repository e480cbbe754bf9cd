/*
 * Converter that maps a map entry, whose value must be a TimestampCounter, to a Boolean staleness
 * flag measured against the now value captured at construction.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;


public final class StaleEntryFilter implements Converter {

   public final int mode;

   public final long now;

   public final RateLimiter rateLimiter;

   public StaleEntryFilter(long now, RateLimiter rateLimiter, int mode) {
      this.mode = mode;
      this.now = now;
      this.rateLimiter = rateLimiter;
   }

   // Both modes treat an entry as stale once it is older than one minute.
   @Override
   public final Object convert(Object obj) {
      boolean stale;
      int i = this.mode;
      Map.Entry entry = (Map.Entry) obj;
      switch (i) {
         case 0:
            // A null entry throws here, before its value is cast.
            Intrinsics.checkNotNullParameter(entry, "it");
            long startTime = ((TimestampCounter) entry.getValue()).startTime;
            long current = this.now;
            // getClass only throws a NullPointerException if the rate limiter is null; its result
            // is not used.
            this.rateLimiter.getClass();
            // The comparison is strict: with now 100000 and start 40000 the gap is exactly 60000,
            // so the entry is not stale, while start 39999 would be.
            stale = current - startTime > 60000;
            break;
         default:
            Intrinsics.checkNotNullParameter(entry, "it");
            long startTime2 = ((TimestampCounter) entry.getValue()).startTime;
            long current2 = this.now;
            this.rateLimiter.getClass();
            stale = current2 - startTime2 > 60000;
            break;
      }
      return Boolean.valueOf(stale);
   }
}
