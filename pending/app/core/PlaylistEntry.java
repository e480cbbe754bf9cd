/*
 * Immutable entry pairing the item at an index of a section's items with a level and a tag.
 */
package app.core;

import app.core.lB0;

public final class PlaylistEntry {

   public final lB0 item;

   public final int level;

   public final String tag;

   public PlaylistEntry(Section section, int index, int level, String tag) {
      this.item = (lB0) section.items.get(index);
      this.level = level;
      this.tag = tag;
   }
}
