/*
 * Plain mutable record with a key, a tag and a timestamp, plus flags, a count and an
 * insertion-ordered map of entries. All flags start false and the count starts at zero.
 */
package app.core;

import java.util.LinkedHashMap;

public final class Bucket {
   public final String key;
   public final String tag;
   public long timestamp;
   public boolean enabled;
   public boolean paused;
   public final LinkedHashMap entries;
   public int count;
   public boolean closed;

   public Bucket(long timestamp, String key, String tag) {
      LinkedHashMap map = new LinkedHashMap();
      this.key = key;
      this.tag = tag;
      this.timestamp = timestamp;
      this.enabled = false;
      this.paused = false;
      this.entries = map;
      this.count = 0;
      this.closed = false;
   }
}
