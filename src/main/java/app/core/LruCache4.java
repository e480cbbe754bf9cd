package app.core;

import java.util.LinkedHashMap;

/**
 * A small cache over an insertion-ordered map; callers lock the map itself while they change it.
 * The int names the owner's use of it, and the map is the same for all.
 */
public final class LruCache4 {
    public final LinkedHashMap entries = new LinkedHashMap();

    public LruCache4(int kind) {
    }

    public Object get(Object key) {
        synchronized (entries) {
            return entries.get(key);
        }
    }
}
