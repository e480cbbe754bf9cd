/*
 * Immutable bundle of a start time, flags and four lists of track data.
 */
package app.core;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class TrackBundle {
   public final long startTime;
   public final int flags;
   public final List items;
   public final List tags;
   public final List links;
   public final List extras;

   public TrackBundle(long startTime, int flags, ArrayList items, List tags, List links, List extras) {
      this.startTime = startTime;
      this.flags = flags;
      // Each list is wrapped as an unmodifiable view, so callers cannot change it through these
      // fields. Changes made to the passed list stay visible, and a null list throws
      // NullPointerException.
      this.items = Collections.unmodifiableList(items);
      this.tags = Collections.unmodifiableList(tags);
      this.links = Collections.unmodifiableList(links);
      this.extras = Collections.unmodifiableList(extras);
   }
}
