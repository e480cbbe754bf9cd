/*
 * Contract for a key-to-collection map, with map, key and value views, per-key lookup, pair
 * removal, size and clearing.
 */
package app.core;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface GroupedMap {
   Map asMap();

   void clear();

   Collection get(Object key);

   Set keySet();

   boolean remove(Object key, Object value);

   int size();

   Collection values();
}
