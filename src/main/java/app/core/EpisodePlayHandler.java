/*
 * Turns a catalog entry into a play request. The entry is null-checked and sent to the owner's
 * MainActivity as a MediaPlayCommand through dispatchWithDefaults, and Unit is returned. Both kind
 * branches run the same steps, so kind does not change the outcome.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodePlayHandler implements Converter {
   public final int kind;
   public final CatalogDetailsView owner;

   public EpisodePlayHandler(CatalogDetailsView owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object convert(Object item) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      CatalogDetailsView owner = this.owner;
      switch (kind) {
         case 0: {
            CatalogItem entry = (CatalogItem) item;
            // Throws for a null item before the activity is reached. The cast just above already
            // fails for an item of another type.
            Intrinsics.checkNotNullParameter(entry, "");
            MainActivity activity = owner.menuListener.activity;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            // Throws NullPointerException if the owner's menu listener holds no activity.
            activity.getClass();
            MainActivity.dispatchWithDefaults(activity, new MediaPlayCommand(entry, false, false, null, 12), null, 6);
            return unit;
         }
         default: {
            CatalogItem entry = (CatalogItem) item;
            Intrinsics.checkNotNullParameter(entry, "");
            MainActivity activity = owner.menuListener.activity;
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            activity.getClass();
            MainActivity.dispatchWithDefaults(activity, new MediaPlayCommand(entry, false, false, null, 12), null, 6);
            return unit;
         }
      }
   }
}
