/*
 * Immutable record of one extra EPG feed: id, name, address and enabled flag, with equals,
 * hashCode and toString over all four fields. The two-argument constructor assigns a random UUID
 * id and enables the feed. copy$default builds a new feed that keeps the original's id and takes
 * each remaining field from either the arguments or the original, as the mask bits say.
 */
package app.core;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class ExtraEpgFeed {
   private final String address;
   private final boolean enabled;
   private final String id;
   private final String name;

   public ExtraEpgFeed(String name, String address) {
      this(UUID.randomUUID().toString(), name, address, true);
   }

   /**
    * Mask bit 2 keeps the old name, 4 the old address and 8 the old enabled flag, while the id is
    * always carried over. Example: mask 6 with enabled false returns the same id, name and address
    * with the feed disabled.
    */
   public static ExtraEpgFeed copy$default(ExtraEpgFeed feed, String name, String address, boolean enabled, int mask) {
      String id = feed.id;
      if ((mask & 2) != 0) {
         name = feed.name;
      }

      if ((mask & 4) != 0) {
         address = feed.address;
      }

      if ((mask & 8) != 0) {
         enabled = feed.enabled;
      }

      // The four-argument constructor checks only name and address, so a null id is caught here,
      // before it can be stored.
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(address, "address");
      return new ExtraEpgFeed(id, name, address, enabled);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ExtraEpgFeed)) {
         return false;
      } else {
         ExtraEpgFeed feed = (ExtraEpgFeed)other;
         if (!Intrinsics.areEqual(this.id, feed.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, feed.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.address, feed.address)) {
            return false;
         } else {
            return this.enabled == feed.enabled;
         }
      }
   }

   public final String getAddress() {
      return this.address;
   }

   public final String getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   @Override
   public final int hashCode() {
      int hash = this.id.hashCode();
      hash = hash * 31 + this.name.hashCode();
      hash = hash * 31 + this.address.hashCode();
      // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the sum matches
      // hashing a Boolean field.
      int enabledHash;
      if (this.enabled) {
         enabledHash = 1231;
      } else {
         enabledHash = 1237;
      }

      return hash * 31 + enabledHash;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public final String toString() {
      String id = this.id;
      String name = this.name;
      String address = this.address;
      boolean enabled = this.enabled;
      StringBuilder builder = new StringBuilder("ExtraEpgFeed(id=");
      builder.append(id);
      builder.append(", name=");
      builder.append(name);
      builder.append(", address=");
      builder.append(address);
      builder.append(", enabled=");
      builder.append(enabled);
      builder.append(")");
      return builder.toString();
   }

   public ExtraEpgFeed(String id, String name, String address, boolean enabled) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(address, "address");
      this.id = id;
      this.name = name;
      this.address = address;
      this.enabled = enabled;
   }
}
