/*
 * Inheritable thread-local of a Map where each child thread starts with its own HashMap copy of
 * the parent's map; a null map stays null.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class MapThreadLocal extends InheritableThreadLocal {
    @Override
    public final Object childValue(Object obj) {
        Map map = (Map) obj;
        if (map == null) {
            return null;
        }
        return new HashMap(map);
    }
}
