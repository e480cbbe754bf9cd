package app.core;

/**
 * LruMap's variant 2 (String to Result2) branches: no code in the app creates an LruMap of variant 2
 * (only 1, 5 and 6 and the Config form's 0 are made), and Result2 is a class the app does not have,
 * so they cannot compile and nothing could run them. Kept here as written, out of the build, under
 * the method each stood in.
 */
final class LruMapUnreached {
   // containsValue(Object value)
   final Object variant2(Object key, Object value, Object defaultValue) {
      boolean matches;
      boolean result = false;
      switch (2) {
         case 2:
            if (value != null && !(value instanceof Result2)) {
               return false;
            }

            Result2 entry = (Result2)value;
            return super.containsValue(entry);
      }
   }

   // getOrDefault(Object key, Object defaultValue)
   final Object variant2(Object key, Object value, Object defaultValue) {
      boolean matches;
      boolean result = false;
      switch (2) {
         case 2:
            if (key instanceof String) {
               return (Result2)MapDefaults.getOrDefault(this, (String)key, (Result2)defaultValue);
            }

            return defaultValue;
      }
   }

   // remove(Object key, Object value)
   final Object variant2(Object key, Object value, Object defaultValue) {
      boolean matches;
      boolean result = false;
      switch (2) {
         case 2:
            if (key instanceof String) {
               if (value == null) {
                  matches = true;
               } else {
                  matches = value instanceof Result2;
               }

               result = matches;
               if (matches) {
                  String text = (String)key;
                  Result2 entry = (Result2)value;
                  return MapDefaults.remove(this, text, entry);
               }
            }

            return result;
      }
   }

}
