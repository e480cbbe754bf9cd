/*
 * Caches entries in a LinkedHashMap that drops its eldest entry once size passes a cap chosen by
 * variant. Eldest means least recently accessed only for maps built with access order true, which
 * the Config constructor does, and means first inserted otherwise. containsKey, containsValue,
 * get, getOrDefault and both remove methods first test the argument's runtime type for the
 * variant. compute, merge, putIfAbsent, replace, replaceAll and forEach forward to MapDefaults
 * without any such test.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * A LinkedHashMap whose key types, value types and size cap depend on variant. 0 maps String to
 * TimedValue, 1 maps String to Long, 2 maps String to Result2 or null, 3 maps any key to
 * ConcurrentHashMap, 4 maps Long to String, 5 maps Pair to Channel or null, and 6 maps String to
 * TimedSamples. A lookup with a wrong-typed argument answers null, false or the default without
 * touching the map.
 */
public final class LruMap extends LinkedHashMap implements Map {
   /**
    * Selects both the size cap and the argument type tests; every constructor sets it, and it
    * cannot change afterwards.
    */
   public final int variant;

   @Override
   public Object compute(Object key, BiFunction function) {
      int variant = this.variant;
      // Forwards straight to MapDefaults, skipping the variant's key type test that get and remove
      // apply.
      return MapDefaults.compute(this, key, function);
   }

   @Override
   public Object computeIfAbsent(Object key, Function function) {
      int variant = this.variant;
      return MapDefaults.computeIfAbsent(this, key, function);
   }

   @Override
   public Object computeIfPresent(Object key, BiFunction function) {
      int variant = this.variant;
      return MapDefaults.computeIfPresent(this, key, function);
   }

   /**
    * Variants 0, 1, 2 and 6 require a String key, 4 a Long and 5 a kotlin Pair; variant 3 and
    * unknown variants pass any key through. Example: a variant 4 map asked about the String "7"
    * returns false even when the Long 7 is stored.
    */
   public boolean containsKey(Object key) {
      boolean result = false;
      String text;
      switch (this.variant) {
         case 0:
            if (key instanceof String) {
               text = (String)key;
               result = super.containsKey(text);
            }

            return result;
         case 1:
            if (key instanceof String) {
               text = (String)key;
               result = super.containsKey(text);
            }

            return result;
         case 2:
            if (key instanceof String) {
               text = (String)key;
               result = super.containsKey(text);
            }

            return result;
         case 4:
            if (key instanceof Long) {
               Long number = (Long)key;
               result = super.containsKey(number);
            }

            return result;
         case 5:
            if (key instanceof Pair) {
               Pair pair = (Pair)key;
               result = super.containsKey(pair);
            }

            return result;
         case 6:
            if (key instanceof String) {
               text = (String)key;
               result = super.containsKey(text);
            }

            return result;
         default:
            return super.containsKey(key);
      }
   }

   /**
    * Any variant without a case of its own, 6 included, accepts only TimedSamples values here.
    */
   public final boolean containsValue(Object value) {
      boolean result = false;
      ConcurrentHashMap map;
      switch (this.variant) {
         case 0:
            if (value instanceof TimedValue) {
               TimedValue timedValue = (TimedValue)value;
               result = super.containsValue(timedValue);
            }

            return result;
         case 1:
            if (value instanceof Long) {
               Long number = (Long)value;
               result = super.containsValue(number);
            }

            return result;
         case 3:
            if (value instanceof ConcurrentHashMap) {
               map = (ConcurrentHashMap)value;
               result = super.containsValue((Object)map);
            }

            return result;
         case 4:
            if (value instanceof String) {
               String text = (String)value;
               result = super.containsValue(text);
            }

            return result;
         case 5:
            // A null passes this test and the cast of null succeeds, so variant 5 really searches
            // for null values. For every other variant a null answers false without a lookup.
            if (value == null || value instanceof Channel) {
               Channel channel = (Channel)value;
               result = super.containsValue(channel);
            }

            return result;
         default:
            if (value instanceof TimedSamples) {
               TimedSamples samples = (TimedSamples)value;
               result = super.containsValue(samples);
            }

            return result;
      }
   }

   @Override
   public void forEach(BiConsumer consumer) {
      int variant = this.variant;
      MapDefaults.forEach(this, consumer);
   }

   @Override
   public Object get(Object key) {
      // A null result means either an absent key or a key of the wrong type for the variant; case
      // 3 and default share one branch that looks up any key.
      switch (this.variant) {
         case 0:
            if (key instanceof String) {
               return super.get((String)key);
            }

            return null;
         case 1:
            if (key instanceof String) {
               return super.get((String)key);
            }

            return null;
         case 2:
            if (key instanceof String) {
               return super.get((String)key);
            }

            return null;
         case 3:
         default:
            return super.get(key);
         case 4:
            if (key instanceof Long) {
               return super.get((Long)key);
            }

            return null;
         case 5:
            if (key instanceof Pair) {
               return super.get((Pair)key);
            }

            return null;
         case 6:
            if (key instanceof String) {
               return super.get((String)key);
            }

            return null;
      }
   }

   @Override
   public Object getOrDefault(Object key, Object defaultValue) {
      // For the typed variants, defaultValue must be null or of the value type, because it is cast
      // before the lookup and any other type throws ClassCastException even when the key is
      // present. A key of the wrong type returns the default unchanged.
      switch (this.variant) {
         case 0:
            if (key instanceof String) {
               return (TimedValue)MapDefaults.getOrDefault(this, (String)key, (TimedValue)defaultValue);
            }

            return defaultValue;
         case 1:
            if (key instanceof String) {
               return (Long)MapDefaults.getOrDefault(this, (String)key, (Long)defaultValue);
            }

            return defaultValue;
         case 3:
            // Variant 3 keys are untyped, so the lookup runs for any key and the default is
            // returned without a cast.
            return MapDefaults.getOrDefault(this, key, defaultValue);
         case 4:
            if (key instanceof Long) {
               return (String)MapDefaults.getOrDefault(this, (Long)key, (String)defaultValue);
            }

            return defaultValue;
         case 5:
            if (key instanceof Pair) {
               return (Channel)MapDefaults.getOrDefault(this, (Pair)key, (Channel)defaultValue);
            }

            return defaultValue;
         default:
            if (key instanceof String) {
               return (TimedSamples)MapDefaults.getOrDefault(this, (String)key, (TimedSamples)defaultValue);
            }

            return defaultValue;
      }
   }

   @Override
   public Object merge(Object key, Object value, BiFunction function) {
      int variant = this.variant;
      return MapDefaults.merge(this, key, value, function);
   }

   @Override
   public Object putIfAbsent(Object key, Object value) {
      int variant = this.variant;
      return MapDefaults.putIfAbsent(this, key, value);
   }

   /**
    * Uses the same key tests as get. A wrong-typed key removes nothing and returns null, just as
    * an absent key does.
    */
   public Object remove(Object key) {
      String text;
      switch (this.variant) {
         case 0:
            if (key instanceof String) {
               text = (String)key;
               return super.remove(text);
            }

            return null;
         case 1:
            if (key instanceof String) {
               text = (String)key;
               return super.remove(text);
            }

            return null;
         case 2:
            if (key instanceof String) {
               text = (String)key;
               return super.remove(text);
            }

            return null;
         case 3:
         default:
            return super.remove(key);
         case 4:
            if (key instanceof Long) {
               Long number = (Long)key;
               return super.remove(number);
            }

            return null;
         case 5:
            if (key instanceof Pair) {
               Pair pair = (Pair)key;
               return super.remove(pair);
            }

            return null;
         case 6:
            if (key instanceof String) {
               text = (String)key;
               return super.remove(text);
            }

            return null;
      }
   }

   // Evicts the eldest entry once the variant's capacity is exceeded.
   @Override
   public final boolean removeEldestEntry(java.util.Map.Entry eldest) {
      // LinkedHashMap calls this after each insertion and removes the eldest entry when it returns
      // true, so size settles at the cap. Example: a variant 5 map holding 80 entries receives an
      // 81st, size() is 81 > 80, the eldest entry goes and 80 remain.
      switch (this.variant) {
         case 0:
            // The eldest entry is only null-checked and never inspected; the decision rests on
            // size alone.
            Intrinsics.checkNotNullParameter(eldest, "eldest");
            if (this.size() > 32) {
               return true;
            }
            break;
         case 1:
            if (this.size() > 2048) {
               return true;
            }
            break;
         case 2:
            Intrinsics.checkNotNullParameter(eldest, "eldest");
            if (this.size() > 5000) {
               return true;
            }
            break;
         case 3:
            if (this.size() > 16) {
               return true;
            }
            break;
         case 4:
            Intrinsics.checkNotNullParameter(eldest, "eldest");
            if (this.size() > 4096) {
               return true;
            }
            break;
         case 5:
            Intrinsics.checkNotNullParameter(eldest, "eldest");
            if (this.size() > 80) {
               return true;
            }
            break;
         // Variant 6 and any unlisted variant share the smallest cap, four entries.
         default:
            if (this.size() > 4) {
               return true;
            }
      }

      return false;
   }

   @Override
   public Object replace(Object key, Object value) {
      int variant = this.variant;
      return MapDefaults.replace(this, key, value);
   }

   @Override
   public boolean replace(Object key, Object oldValue, Object newValue) {
      int variant = this.variant;
      return MapDefaults.replace(this, key, oldValue, newValue);
   }

   @Override
   public void replaceAll(BiFunction function) {
      int variant = this.variant;
      MapDefaults.replaceAll(this, function);
   }

   @Override
   public final boolean remove(Object key, Object value) {
      boolean result = false;
      boolean matches;
      switch (this.variant) {
         case 0:
            if (key instanceof String && value instanceof TimedValue) {
               String text = (String)key;
               TimedValue timedValue = (TimedValue)value;
               result = MapDefaults.remove(this, text, timedValue);
            }

            return result;
         case 1:
            if (key instanceof String && value instanceof Long) {
               String text = (String)key;
               Long number = (Long)value;
               result = MapDefaults.remove(this, text, number);
            }

            return result;
         case 3:
            if (value instanceof ConcurrentHashMap) {
               matches = true;
            } else {
               matches = false;
            }

            result = matches;
            if (matches) {
               ConcurrentHashMap map = (ConcurrentHashMap)value;
               result = MapDefaults.remove(this, key, map);
            }

            return result;
         case 4:
            if (key instanceof Long && value instanceof String) {
               Long number = (Long)key;
               String text = (String)value;
               result = MapDefaults.remove(this, number, text);
            }

            return result;
         case 5:
            if (key instanceof Pair) {
               if (value == null) {
                  matches = true;
               } else {
                  matches = value instanceof Channel;
               }

               result = matches;
               if (matches) {
                  Pair pair = (Pair)key;
                  Channel channel = (Channel)value;
                  result = MapDefaults.remove(this, pair, channel);
               }
            }

            return result;
         default:
            if (key instanceof String && value instanceof TimedSamples) {
               String text = (String)key;
               TimedSamples samples = (TimedSamples)value;
               result = MapDefaults.remove(this, text, samples);
            }

            return result;
      }
   }

   /**
    * Uses default LinkedHashMap settings with insertion order, so eviction drops the oldest
    * insert, not the least recently used entry.
    */
   public LruMap(int variant) {
      super();
      this.variant = variant;
   }

   /**
    * With accessOrder true, get and put move an entry to the end, which turns the cap into
    * least-recently-used eviction.
    */
   public LruMap(int initialCapacity, float loadFactor, boolean accessOrder, int variant) {
      super(initialCapacity, loadFactor, accessOrder);
      this.variant = variant;
   }

   /**
    * Always builds an access-ordered variant 0 map with capacity 16 and load factor 0.75, so it
    * keeps the 32 most recently used entries.
    */
   public LruMap(Config config) {
      super(16, 0.75F, true);
      this.variant = 0;
   }
}
