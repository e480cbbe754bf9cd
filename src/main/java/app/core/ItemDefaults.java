/*
 * Returns the given channel settings, or, when they are null, a fresh ChannelSettings for id
 * filled with empty strings, zeros, false and nulls.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDefaults {
   public static ChannelSettings withDefaults(String id, ChannelSettings settings) {
      Intrinsics.checkNotNullParameter(id, "id");
      if (settings == null) {
         settings = new ChannelSettings(id, "", false, 0, "", 0, false, null, null);
      }

      return settings;
   }
}
