/*
 * Immutable set of five event store limits with value equality: equals and hashCode both cover
 * exactly the five fields, and toString prints each by name. The static f instance holds one fixed
 * set of values.
 */
package app.core;

public final class EventStoreConfig {
   public final long maxStorageSizeInBytes;
   public final int loadBatchSize;
   public final int criticalSectionEnterTimeoutMs;
   public final long eventCleanUpAge;
   public final int maxBlobByteSizePerRow;
   /**
    * Defaults: 10485760 is 10 × 1024 × 1024 bytes, 604800000 equals 7 × 24 × 3600 × 1000, and
    * 81920 is 80 × 1024.
    */
   public static final EventStoreConfig f = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);

   public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
      this.maxStorageSizeInBytes = maxStorageSizeInBytes;
      this.loadBatchSize = loadBatchSize;
      this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
      this.eventCleanUpAge = eventCleanUpAge;
      this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
   }

   /**
    * Mixes the fields in declaration order with the multiplier 1000003, folding each long into an
    * int by XOR of its high and low 32 bits, so configs equal under equals hash alike.
    */
   @Override
   public final int hashCode() {
      long storageSize = this.maxStorageSizeInBytes;
      int hash = (int)(storageSize ^ storageSize >>> 32);
      hash = (hash ^ 1000003) * 1000003 ^ this.loadBatchSize;
      hash = (hash * 1000003 ^ this.criticalSectionEnterTimeoutMs) * 1000003;
      long cleanUpAge = this.eventCleanUpAge;
      hash ^= (int)(cleanUpAge >>> 32 ^ cleanUpAge);
      return hash * 1000003 ^ this.maxBlobByteSizePerRow;
   }

   /**
    * The last field and the closing brace go through OutlineText.appendIntAndFinish, whose string
    * is returned.
    */
   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=");
      builder.append(this.maxStorageSizeInBytes);
      builder.append(", loadBatchSize=");
      builder.append(this.loadBatchSize);
      builder.append(", criticalSectionEnterTimeoutMs=");
      builder.append(this.criticalSectionEnterTimeoutMs);
      builder.append(", eventCleanUpAge=");
      builder.append(this.eventCleanUpAge);
      builder.append(", maxBlobByteSizePerRow=");
      return OutlineText.appendIntAndFinish(this.maxBlobByteSizePerRow, "}", builder);
   }

   /**
    * A null or non-EventStoreConfig argument fails the instanceof check and falls through to
    * false.
    */
   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof EventStoreConfig) {
            EventStoreConfig config = (EventStoreConfig)other;
            if (this.maxStorageSizeInBytes == config.maxStorageSizeInBytes && this.loadBatchSize == config.loadBatchSize && this.criticalSectionEnterTimeoutMs == config.criticalSectionEnterTimeoutMs && this.eventCleanUpAge == config.eventCleanUpAge && this.maxBlobByteSizePerRow == config.maxBlobByteSizePerRow) {
               return true;
            }
         }

         return false;
      }
   }
}
